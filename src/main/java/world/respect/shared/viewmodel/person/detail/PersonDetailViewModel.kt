/*
 * Resolves one person and their family once, at construction, and turns clicks into navigation or
 * a phone dial through callbacks given by the caller. The state is fixed after that: every action
 * either builds a new Destination for navigate or a tel: URI for openUri.
 */
package world.respect.shared.viewmodel.person.detail

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import world.respect.datalayer.SchoolDataSource
import world.respect.datalayer.school.model.Person
import world.respect.shared.navigation.ChangeHistory
import world.respect.shared.navigation.CreateAccount
import world.respect.shared.navigation.Destination
import world.respect.shared.navigation.ManageAccount
import world.respect.shared.navigation.PersonDetail

data class PersonDetailUiState(
    val person: Person?,
    val manageAccountVisible: Boolean,
    val createAccountVisible: Boolean,
    val familyMembers: List<Person>,
)

class PersonDetailViewModel(
    private val guid: String,
    dataSource: SchoolDataSource,
    private val navigate: (Destination) -> Unit,
    private val openUri: (String) -> Unit,
) {
    /**
     * A known person gets exactly one account button: manage when a username exists, create when
     * not. For an unknown guid both are hidden and familyMembers is empty. Family guids that match
     * no person are skipped.
     */
    val uiState: StateFlow<PersonDetailUiState> = MutableStateFlow(
        dataSource.findPersonByGuid(guid).let { person ->
            PersonDetailUiState(
                person = person,
                manageAccountVisible = person?.username != null,
                createAccountVisible = person != null && person.username == null,
                familyMembers = person?.familyMemberGuids.orEmpty().mapNotNull(dataSource::findPersonByGuid),
            )
        }
    )

    fun navigateToManageAccount() = navigate(ManageAccount(guid))

    fun onClickCreateAccount() = navigate(CreateAccount(guid))

    fun onClickChangeHistoryButton() = navigate(ChangeHistory(guid))

    fun onClickPhoneNumber() {
        // Does nothing without a phone number; "555" is opened as "tel:555".
        uiState.value.person?.phoneNumber?.also { openUri("tel:$it") }
    }

    /**
     * This guid is the clicked member's and shadows the property.
     */
    fun onClickFamilyMember(guid: String) = navigate(PersonDetail(guid))
}
