/*
 * Opens one desktop window over school data decoded from a JSON file and switches screens by
 * reassigning a single remembered destination. main reads and decodes the file, picks the first
 * person to show and hands both to App. App builds a view model for each destination and gives
 * PersonDetailViewModel a callback that writes that destination, so navigating is one assignment
 * followed by recomposition.
 */
package world.respect.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import kotlinx.serialization.json.Json
import world.respect.app.view.account.AccountScreen
import world.respect.app.view.apps.changehistory.ChangeHistoryScreen
import world.respect.app.view.person.detail.PersonDetailScreen
import world.respect.datalayer.SchoolDataSource
import world.respect.shared.navigation.ChangeHistory
import world.respect.shared.navigation.Destination
import world.respect.shared.navigation.PersonDetail
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryViewModel
import world.respect.shared.viewmodel.person.detail.PersonDetailViewModel
import java.io.File

/** Shows the screen of the current destination, starting at [start]. */
@Composable
fun App(dataSource: SchoolDataSource, start: Destination) {
    var destination by remember { mutableStateOf(start) }
    val uriHandler = LocalUriHandler.current
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            when (val current = destination) {
                is PersonDetail -> PersonDetailScreen(remember(current) {
                    // Keyed on current, so a view model is built again only when the destination
                    // changes: going from person a to family member b creates a new PersonDetail
                    // and a fresh view model.
                    PersonDetailViewModel(current.guid, dataSource, { destination = it }, uriHandler::openUri)
                })
                is ChangeHistory -> ChangeHistoryScreen(remember(current) { ChangeHistoryViewModel(current.guid, dataSource) })
                else -> AccountScreen(current, dataSource.findPersonByGuid(current.guid))
            }
        }
    }
}

/** args: the school data JSON file, then optionally the guid of the person to open first. */
fun main(args: Array<String>) {
    val dataSource = Json.decodeFromString<SchoolDataSource>(File(args[0]).readText())
    // first() throws on an empty persons list.
    val start = PersonDetail(args.getOrNull(1) ?: dataSource.persons.first().guid)
    application {
        Window(onCloseRequest = ::exitApplication, title = "Respect") {
            App(dataSource, start)
        }
    }
}
