/*
 * Holds the network setup screen state as one immutable value: the setup step, location, progress
 * steps, breaker groups and selection count. It also holds the displayed network details and flags
 * for the add button and three dialogs.
 */
package app.dpo

import app.panel.model.BreakerGroup
import app.panel.model.NetworkInNetworkSetup
import app.panel.status.ProgressStep

data class NetworkSetupViewModelState(
    val state: SetupStep,
    val location: String?,
    val progressState: List<ProgressStep>,
    val showSelectNetworkNameDialog: Boolean,
    val totalGroupsSelected: Int?,
    val breakerGroups: List<BreakerGroup>,
    val addToNetworkButtonEnabled: Boolean,
    val currentlyDisplayedNetworkDetails: NetworkInNetworkSetup?,
    val showNoGroupsRemainingConfirmationDialog: Boolean,
    val showDeleteNetworkConfirmationDialog: Boolean
)
