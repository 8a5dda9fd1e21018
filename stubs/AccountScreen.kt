// Stand-in: the manage-account and create-account screens belong to the app's sign-in part, which
// this project does not hold. This screen only names the destination that was opened and for whom.
package world.respect.app.view.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import world.respect.app.components.defaultItemPadding
import world.respect.datalayer.db.school.ext.fullName
import world.respect.datalayer.school.model.Person
import world.respect.shared.navigation.Destination

@Composable
fun AccountScreen(destination: Destination, person: Person?) {
    Text("${destination::class.simpleName}: ${person?.fullName()}", Modifier.defaultItemPadding())
}
