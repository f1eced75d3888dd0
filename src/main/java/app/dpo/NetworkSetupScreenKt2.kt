package app.dpo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.R
import app.panel.status.DialogContainer
import app.panel.status.OneButtonDialog
import app.panel.status.TwoButtonDialog

@Composable
fun NetworkSetupScreen(networkSetupViewModel: NetworkSetupViewModel) {

    // All three flows are collected here, so any emission on them recomposes the screen.
    val viewModelState by networkSetupViewModel.networksStateFlow.collectAsState()
    val pendingNetworks by networkSetupViewModel.pendingNetworksStateFlow.collectAsState()
    val status by networkSetupViewModel.statusStateFlow.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // LOADING, SHOW_RESULTS and ERROR_SELECTING_NETWORK are the states handled here; the
        // chosen screen is drawn first, with the dialogs below layered over it.
        when (viewModelState.state) {
            NetworkSetupStates.LOADING -> {
                NetworkSetupLoadingScreen(
                    locationName = viewModelState.location,
                    progressState = viewModelState.progressState,
                    onToggleExpanded = networkSetupViewModel::onToggleExpanded,
                    onGroupToggled = networkSetupViewModel::onGroupToggled,
                    onDismiss = networkSetupViewModel::clearSelectedNetworks,
                )
            }

            NetworkSetupStates.SHOW_RESULTS -> {
                NetworkSetupResultsScreen(
                    networkSetupViewModel = networkSetupViewModel,
                )
            }

            NetworkSetupStates.ERROR_SELECTING_NETWORK -> {
                val clickHandler = networkSetupViewModel::onReportIssueClicked
                val onOpenBreakerGroup = networkSetupViewModel::onShowErrorSelectingNetworkDetails
                val retryNetworkSetupAction = networkSetupViewModel::retryNetworkSetupAction

                // The network fields come from currentlyDisplayedNetworkDetails and are null when
                // no network is being shown; the trailing arguments are passed by position.
                NetworkSetupContent(
                    locationName = viewModelState.location,
                    networkId = viewModelState.currentlyDisplayedNetworkDetails?.id,
                    networkName = viewModelState.currentlyDisplayedNetworkDetails?.displayName(),
                    groupCount = viewModelState.currentlyDisplayedNetworkDetails?.groupCount,
                    totalChargers = viewModelState.currentlyDisplayedNetworkDetails?.chargerCount,
                    viewModelState.breakerGroups,
                    clickHandler,
                    onOpenBreakerGroup,
                    retryNetworkSetupAction
                )
            }
        }

        // The else-if chain shows at most one of these three dialogs, checked in order, so the
        // name dialog wins when several flags are set.
        if (viewModelState.showSelectNetworkNameDialog) {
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
            // Confirming with no breaker groups left goes to networkSetupBypassPowerLimit, and "go
            // back" closes the dialog through onNoGroupsRemainingExitDialog.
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
        // The status dialog sits outside the chain above, so it can appear on top of one of those
        // dialogs.
        when(status) {
            UiLoadState.Error -> {
                val title = stringResource(R.string.generic_error)
                val bodyText = stringResource(R.string.generic_error_message_with_help)
                val buttonText = stringResource(R.string.help)
                // The only button is labelled help, but tapping it simply dismisses the status.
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
            // None and RunningTest show no status dialog.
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
    // Back press and outside taps never close this dialog, so it closes only through the callbacks
    // passed to its content.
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
 * Matches any name that begins with "Network " followed by anything, including nothing at all.
 */
val networkNamePattern = Regex("^Network .*")
