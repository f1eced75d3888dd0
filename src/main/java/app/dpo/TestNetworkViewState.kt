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
)
