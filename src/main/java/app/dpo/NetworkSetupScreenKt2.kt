/*
 * Draws the network setup screen's dialogs from three view model state flows and builds the dialog
 * that names a network for the selected breaker groups. NetworkSetupDialogs collects the networks
 * state, the pending networks and the load status. The flags in the networks state pick at most
 * one of the naming, no-groups-remaining and delete-network dialogs. Independently, the status can
 * add an error, loading or success dialog. User choices go back only through view model callbacks,
 * so a dialog opens or closes only when those callbacks change the flows.
 */
package app.dpo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.elmetec.android.xealnfc.R
import app.panel.status.DialogContainer
import app.panel.status.OneButtonDialog
import app.panel.status.TwoButtonDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.callbacks3.ActionDispatcher
import app.panel.status.DialogMessage
import app.panel.status.DialogTitle
import app.panel.status.OutlineButton
import app.panel.status.SolidButton
import app.panel.status.dialogButton
import app.ui.theme.AppDimens

/** The dialogs of the network setup screen, drawn over it by NetworkSetupScreen. */
@Composable
fun NetworkSetupDialogs(networkSetupViewModel: NetworkSetupViewModel) {

    // collectAsState recomposes this function whenever a flow emits, which is what shows and hides
    // the dialogs.
    val viewModelState by networkSetupViewModel.networksStateFlow.collectAsState()
    val pendingNetworks by networkSetupViewModel.pendingNetworksStateFlow.collectAsState()
    val status by networkSetupViewModel.statusStateFlow.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The if/else chain sets priority: if several flags are true, only the first one checked
        // is shown.
        if (viewModelState.showSelectNetworkNameDialog) {
            // The pending networks are mapped to display names in a new ArrayList on every
            // recomposition.
            AddToNetworkDialog(
                viewModelState.totalGroupsSelected,
                ArrayList(pendingNetworks.map { it.displayName() }),
                networkSetupViewModel::onCancelSelectedNetwork,
                networkSetupViewModel::onSaveNetworkName,
            )
        } else if (viewModelState.showNoGroupsRemainingConfirmationDialog) {
            val title = stringResource(R.string.no_more_breakers)
            val description = stringResource(R.string.deselect_all_groups)
            val negativeBtnText = stringResource(id = R.string.go_back)
            val positiveBtnText = stringResource(id = R.string.yes)
            // Despite its name, this dialog also gets a secondary button: "go back" calls
            // onNoGroupsRemainingExitDialog and "yes" calls networkSetupBypassPowerLimit.
            val onClick = networkSetupViewModel::networkSetupBypassPowerLimit
            OneButtonDialog(
                title = title,
                text = description,
                buttonText = positiveBtnText,
                secondaryButtonText = negativeBtnText,
                onClick = onClick,
                onSecondaryClick = networkSetupViewModel::onNoGroupsRemainingExitDialog,
            )
        } else if (viewModelState.showDeleteNetworkConfirmationDialog) {
            val title = stringResource(R.string.delete_network_title)
            val description = stringResource(R.string.delete_network_description)
            val negativeBtnText = stringResource(id = R.string.go_back)
            val positiveBtnText = stringResource(id = R.string.yes)
            val onClick = networkSetupViewModel::onDeleteNetworkClicked
            OneButtonDialog(
                title = title,
                text = description,
                buttonText = positiveBtnText,
                secondaryButtonText = negativeBtnText,
                onClick = onClick,
                onSecondaryClick = networkSetupViewModel::onDeleteNetworkCancelled,
            )
        }
        // The status dialog is chosen apart from the flag dialogs above, so both can be composed
        // at once; None and RunningTest draw nothing.
        when(status) {
            UiLoadState.Error -> {
                val title = stringResource(R.string.generic_error)
                val bodyText = stringResource(R.string.generic_error_message_with_help)
                val buttonText = stringResource(R.string.help)
                // The help button calls onDismissStatus, like the OK button of the success dialog.
                TwoButtonDialog(
                    title = title,
                    text = bodyText,
                    positiveButtonText = buttonText,
                    onPositiveClick = networkSetupViewModel::onDismissStatus,
                )
            }
            UiLoadState.Loading -> {
                DefaultDialog()
            }
            UiLoadState.None -> {}
            UiLoadState.RunningTest -> {}
            UiLoadState.Success -> {
                val title = stringResource(id = R.string.done)
                val positiveButtonText = stringResource(R.string.ok)
                TwoButtonDialog(
                    title = title,
                    positiveButtonText = positiveButtonText,
                    onPositiveClick = networkSetupViewModel::onDismissStatus,
                )
            }
        }
    }
}

@Composable
fun AddToNetworkDialog(
    groupCount: Int?,
    networkNames: ArrayList<String>,
    onDismissRequest: () -> Unit,
    onSaveClick: (String) -> Unit,
) {
    // Back press and outside taps are turned off, so the buttons are the way out;
    // usePlatformDefaultWidth false lets the content set its own width.
    DialogContainer(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        )
    ) {
        AddToNetworkDialogContent(
            groupCount = groupCount,
            networkNames = networkNames,
            onSaveClick = onSaveClick,
            onDismissRequest = onDismissRequest
        )
    }
}

/**
 * The name dialog's content: how many breaker groups go into the network, the name field (it starts as "Network " and
 * keeps that prefix as typed, ActionDispatcher kind 6), the names of the networks already made to pick one to add to,
 * and the save and cancel buttons.
 */
@Composable
fun AddToNetworkDialogContent(
    groupCount: Int?,
    networkNames: ArrayList<String>,
    onSaveClick: (String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // networkName holds the text that OK saves, and fieldValue also carries the cursor; both are
    // remembered so typing survives recomposition.
    val networkName = remember { mutableStateOf("Network ") }
    // A TextRange at the text's length puts the cursor at the end: for "Network " that is position
    // 8.
    val fieldValue = remember { mutableStateOf(TextFieldValue(networkName.value, TextRange(networkName.value.length))) }
    val focusRequester = remember { FocusRequester() }
    Column(modifier = Modifier.background(Color.White).padding(AppDimens.screenPadding)) {
        DialogTitle(Modifier.fillMaxWidth(), stringResource(R.string.add_to_network))
        // A null groupCount shows as "0 Group(s)".
        DialogMessage(Modifier.fillMaxWidth(), "${groupCount ?: 0} Group(s)", "groupCount", 1)
        // The dropdown shows only when pending networks exist; picking index i copies
        // networkNames[i] into both states with the cursor at its end.
        if (networkNames.isNotEmpty()) {
            DropdownField(
                modifier = Modifier.fillMaxWidth(),
                listTitle = stringResource(R.string.NetworkLabel),
                items = networkNames.map { XealDropdownMenuItem(it, null) },
                onDropdownSelected = { index ->
                    networkName.value = networkNames[index]
                    fieldValue.value = TextFieldValue(networkName.value, TextRange(networkName.value.length))
                },
                interactive = true,
            )
        }
        // A new ActionDispatcher is built for each change and is given both state holders to
        // update.
        PlainTextField(Modifier.testTag("networkNameField"), stringResource(R.string.NetworkLabel), fieldValue.value,
            { ActionDispatcher(6, networkName, fieldValue).invoke(it) }, focusRequester)
        // OK saves networkName.value, not fieldValue's text, so it depends on the dispatcher
        // keeping the two the same.
        SolidButton(Modifier.dialogButton(), stringResource(R.string.ok), "saveNetworkNameButton", { onSaveClick(networkName.value) }, true)
        OutlineButton(Modifier.dialogButton(), stringResource(R.string.cancel), "cancelNetworkNameButton", onDismissRequest, Color.White)
    }
}

/**
 * Matches text that starts with "Network " followed by anything, including nothing.
 */
val networkNamePattern = Regex("^Network .*")
