/*
 * Shows a scrollable, read-only change history in Compose. The overload taking the view model
 * collects its UI state and hands each snapshot to the stateless overload, which does the drawing.
 * The stateless overload walks groups of entries that carry the person who made them, then each
 * entry's changes, and shows one block per change. Each block holds the person's full name, the
 * change time and a description chosen by the changed field.
 */
package world.respect.app.view.apps.changehistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.stringResource
import world.respect.datalayer.db.school.ext.fullName
import world.respect.datalayer.school.model.ChangeHistoryFieldEnum
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.change_format
import world.respect.shared.util.rememberFormattedDateTime
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryUiState
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryViewModel

/**
 * Collecting the state flow here means every new state recomposes the stateless overload below,
 * which stays usable with a plain ChangeHistoryUiState.
 */
@Composable
fun ChangeHistoryScreen(
    viewModel: ChangeHistoryViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    ChangeHistoryScreen(uiState)
}

@Composable
fun ChangeHistoryScreen(uiState: ChangeHistoryUiState) {
    // A null list returns before the Column, so nothing is drawn. An empty list draws an empty
    // scrolling column.
    val changeHistoryEntryWithWhoDid = uiState.changeHistoryEntryWithWhoDid ?: return
    Column(
        modifier = Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The name and time repeat for every change, so a group with two entries of three changes
        // each gives six blocks under the same name.
        for (changeHistoryWithWhoDid in changeHistoryEntryWithWhoDid) {
            for (changeHistoryEntry in changeHistoryWithWhoDid.changeHistoryEntry) {
                for (changeHistory in changeHistoryEntry.changes) {
                    Text(
                        changeHistoryWithWhoDid.person.fullName()
                    )
                    // The Instant is turned into epoch milliseconds and formatted in the device's
                    // current time zone.
                    val createdAtStr = rememberFormattedDateTime(
                        changeHistory.lastModified.toEpochMilliseconds(),
                        TimeZone.currentSystemDefault().id
                    )
                    Text(createdAtStr)
                    // Fields not matched below use the change_format string with the display name,
                    // the old value (empty when null) and the new value.
                    Text(
                        when (changeHistory.field) {
                            // Approval quotes the new value, while rejection quotes the old one.
                            ChangeHistoryFieldEnum.JOIN_REQUEST_APPROVED ->
                                changeHistory.field.displayName +
                                        " \"${changeHistory.newVal}\""

                            ChangeHistoryFieldEnum.JOIN_REQUEST_REJECTED ->
                                changeHistory.field.displayName +
                                        " \"${changeHistory.oldVal}\""

                            ChangeHistoryFieldEnum.CLASS_TEACHER_ADDED,
                            ChangeHistoryFieldEnum.CLASS_STUDENT_ADDED ->
                                changeHistory.field.displayName +
                                        ": \"${changeHistory.newVal}\""

                            // Removals quote newVal, just as additions do.
                            ChangeHistoryFieldEnum.CLASS_TEACHER_REMOVED,
                            ChangeHistoryFieldEnum.CLASS_STUDENT_REMOVED ->
                                changeHistory.field.displayName +
                                        ": \"${changeHistory.newVal}\""

                            else -> stringResource(
                                Res.string.change_format,
                                changeHistory.field.displayName,
                                changeHistory.oldVal ?: "",
                                changeHistory.newVal
                            )

                        }
                    )
                    // This gap of 16 dp separates one change's block from the next.
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}
