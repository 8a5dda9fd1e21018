/*
 * Shows one person's details and offers actions on them. The first overload collects the view
 * model's state and wires the view model's methods in as callbacks. The second overload draws from
 * its arguments alone: a row of action buttons, a divider, the person's fields, and then any
 * family members. Most fields appear only when the person and that value are present, so a null
 * person leaves the buttons, an empty gender field and the family list.
 */
package world.respect.app.view.person.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.stringResource
import world.respect.app.components.defaultItemPadding
import world.respect.app.components.RespectDetailField
import world.respect.app.components.RespectPersonAvatar
import world.respect.app.components.RespectQuickActionButton
import world.respect.datalayer.db.school.ext.fullName
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.change_history
import world.respect.shared.generated.resources.create_account
import world.respect.shared.generated.resources.date_of_birth
import world.respect.shared.generated.resources.email
import world.respect.shared.generated.resources.family_members
import world.respect.shared.generated.resources.gender
import world.respect.shared.generated.resources.manage_account
import world.respect.shared.generated.resources.phone_number
import world.respect.shared.generated.resources.role
import world.respect.shared.generated.resources.username
import world.respect.shared.util.ext.label
import world.respect.shared.viewmodel.person.detail.PersonDetailUiState
import world.respect.shared.viewmodel.person.detail.PersonDetailViewModel

/**
 * Stateful entry point. Each new state emitted by the view model recomposes the stateless overload
 * below, and user actions go straight back to the view model through method references.
 */
@Composable
fun PersonDetailScreen(
    viewModel: PersonDetailViewModel
){
    // Reading this delegated value subscribes the composable to the flow, so the screen always
    // draws the latest emitted state.
    val uiState by viewModel.uiState.collectAsState()

    PersonDetailScreen(
        uiState = uiState,
        onClickManageAccount = viewModel::navigateToManageAccount,
        onClickCreateAccount = viewModel::onClickCreateAccount,
        onClickChangeHistoryButton = viewModel::onClickChangeHistoryButton,
        onClickPhoneNumber = viewModel::onClickPhoneNumber,
        onClickFamilyMember = viewModel::onClickFamilyMember,
    )
}

/**
 * Stateless overload. It depends only on its parameters, so it can be driven by any
 * PersonDetailUiState without a view model.
 */
@Composable
fun PersonDetailScreen(
    uiState: PersonDetailUiState,
    onClickManageAccount: () -> Unit,
    onClickCreateAccount: () -> Unit,
    onClickChangeHistoryButton: () -> Unit,
    onClickPhoneNumber: () -> Unit,
    onClickFamilyMember: (String) -> Unit,
){
    val person = uiState.person
    // The whole column scrolls as one. Family members are emitted with forEach rather than a lazy
    // list, so every row is composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Manage and create account both use the Key icon and differ only in their content
            // description. If both flags are true, two identical-looking buttons appear side by
            // side.
            if(uiState.manageAccountVisible){
                RespectQuickActionButton(
                    image = Icons.Default.Key,
                    contentDescription = stringResource(Res.string.manage_account),
                    onClick = onClickManageAccount,
                )
            }

            if(uiState.createAccountVisible){
                RespectQuickActionButton(
                    image = Icons.Default.Key,
                    contentDescription = stringResource(Res.string.create_account),
                    onClick = onClickCreateAccount,
                )
            }

            // Change history has no visibility flag and is always shown.
            RespectQuickActionButton(
                image = Icons.Default.Replay,
                contentDescription = stringResource(Res.string.change_history),
                onClick = onClickChangeHistoryButton,
            )
        }

        HorizontalDivider()

        // Only the first role is displayed. For example, roles [teacher, parent] shows just the
        // teacher label. Nothing is shown when roles is null or empty.
        person?.roles?.firstOrNull()?.let {
            RespectDetailField(
                label = { Text(stringResource(Res.string.role)) },
                value = {
                    Text(stringResource(it.roleEnum.label))
                },
                modifier = Modifier.defaultItemPadding()
            )
        }

        person?.username?.let { username ->
            RespectDetailField(
                label = { Text(stringResource(Res.string.username)) },
                value = {
                    Text(username)
                },
                modifier = Modifier.defaultItemPadding()
            )
        }

        // Unlike the other fields, gender is always rendered. A null person or null gender
        // produces an empty value text.
        RespectDetailField(
            label = { Text(stringResource(Res.string.gender)) },
            value = {
                Text(person?.gender?.label?.let { stringResource(it) } ?: "")
            },
            modifier = Modifier.defaultItemPadding()
        )

        // The date is shown with toString(), so it uses that type's default format and is not
        // localized here.
        person?.dateOfBirth?.let {
            RespectDetailField(
                label = { Text(stringResource(Res.string.date_of_birth)) },
                value = {
                    Text(it.toString())
                },
                modifier = Modifier.defaultItemPadding()
            )
        }

        // The padded field fills the width, so the whole row is the tap target. The callback takes
        // no argument, so the handler must get the number from its own state.
        person?.phoneNumber?.let { phoneNumber ->
            RespectDetailField(
                label = { Text(stringResource(Res.string.phone_number)) },
                value = {
                    Text(phoneNumber)
                },
                modifier = Modifier.defaultItemPadding()
                    .fillMaxWidth()
                    .clickable {
                    onClickPhoneNumber()
                }
            )
        }

        // Email is skipped when it is null or blank, for example "  ". Username and phone are
        // skipped only when null, so an empty value still shows its label.
        person?.email?.takeIf { it.isNotBlank() }?.let {
            RespectDetailField(
                label = { Text(stringResource(Res.string.email)) },
                value = {
                    Text(it)
                },
                modifier = Modifier.defaultItemPadding()
            )
        }

        // The header and the list appear only when there is at least one family member.
        if(uiState.familyMembers.isNotEmpty()) {
            Text(
                text = stringResource(Res.string.family_members),
                modifier = Modifier.defaultItemPadding(),
                style = MaterialTheme.typography.bodySmall
            )

            // Each row passes that member's guid to the click handler. fullName() supplies both
            // the headline and the avatar's name.
            uiState.familyMembers.forEach {
                ListItem(
                    headlineContent = {
                        Text(it.fullName())
                    },
                    modifier = Modifier.clickable {
                            onClickFamilyMember(it.guid)
                    },
                    leadingContent = {
                        RespectPersonAvatar(it.fullName())
                    }
                )
            }
        }

    }
}
