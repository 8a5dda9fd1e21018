/*
 * Computes the person's change history once, at construction, and holds it in a flow that is never
 * updated.
 */
package world.respect.shared.viewmodel.apps.changehistory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import world.respect.datalayer.SchoolDataSource
import world.respect.datalayer.school.model.ChangeHistoryEntryWithWhoDid

/** [changeHistoryEntryWithWhoDid] is null until loaded. */
data class ChangeHistoryUiState(
    val changeHistoryEntryWithWhoDid: List<ChangeHistoryEntryWithWhoDid>? = null,
)

/** The change history of the person [guid], grouped by who made each entry. */
class ChangeHistoryViewModel(
    guid: String,
    dataSource: SchoolDataSource,
) {
    /**
     * Entries are grouped by author in first-seen order, and an author whose guid matches no
     * person is dropped with all their entries. So the list here is never null, only possibly
     * empty.
     */
    val uiState: StateFlow<ChangeHistoryUiState> = MutableStateFlow(
        ChangeHistoryUiState(
            dataSource.findChangeHistoryByPersonGuid(guid).groupBy { it.whoDidGuid }.mapNotNull { (whoDidGuid, entries) ->
                dataSource.findPersonByGuid(whoDidGuid)?.let { ChangeHistoryEntryWithWhoDid(it, entries) }
            }
        )
    )
}
