package app.dpo

import app.panel.model.INetworkCharger
import app.panel.status.ProgressStep

data class TestNetworkViewStateModel(
    val networkId: String?,
    val networkName: String?,
    val state: TestNetworkStep,
    val rootCharger: INetworkCharger?,
    val chargers: List<INetworkCharger>,
    val testedChargerCount: Int?,
    val locationName: String?,
    val progressState: List<ProgressStep>,
    val hasMoreNetworksForTesting: Boolean,
) {
    /** The screen's names for the step and its title (the location). */
    val step get() = state
    val screenTitle get() = locationName
}
