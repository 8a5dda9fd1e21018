package world.respect.shared.viewmodel.person.detail

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import world.respect.datalayer.SchoolDataSource
import world.respect.datalayer.school.model.Person
import world.respect.shared.navigation.ChangeHistory
import world.respect.shared.navigation.CreateAccount
import world.respect.shared.navigation.Destination
import world.respect.shared.navigation.ManageAccount
import world.respect.shared.navigation.PersonDetail

data class PersonDetailUiState(
    val person: Person? = null,
    val manageAccountVisible: Boolean = false,
    val createAccountVisible: Boolean = false,
    val familyMembers: List<Person> = emptyList(),
)

class PersonDetailViewModel(
    private val guid: String,
    dataSource: SchoolDataSource,
    private val navigate: (Destination) -> Unit,
    private val openUri: (String) -> Unit,
) {
    private val _uiState = MutableStateFlow(PersonDetailUiState())

    val uiState: StateFlow<PersonDetailUiState> = _uiState.asStateFlow()

    init {
        dataSource.findPersonByGuid(guid)?.also { person ->
            _uiState.value = PersonDetailUiState(
                person = person,
                manageAccountVisible = person.username != null,
                createAccountVisible = person.username == null,
                familyMembers = person.familyMemberGuids.mapNotNull(dataSource::findPersonByGuid),
            )
        }
    }

    fun navigateToManageAccount() = navigate(ManageAccount(guid))

    fun onClickCreateAccount() = navigate(CreateAccount(guid))

    fun onClickChangeHistoryButton() = navigate(ChangeHistory(guid))

    fun onClickPhoneNumber() {
        _uiState.value.person?.phoneNumber?.also { openUri("tel:$it") }
    }

    fun onClickFamilyMember(guid: String) = navigate(PersonDetail(guid))
}
