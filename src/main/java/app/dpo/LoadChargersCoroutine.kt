/*
 * Turns a panel's mesh network nodes into charger list entries that each hold an observable
 * loading status. When no panel name is given, it returns an empty list.
 */
package app.dpo

import androidx.compose.runtime.mutableStateOf
import app.panel.status.LoadingStatus
import app.model.MeshNetworkDataModelWithSchedule
import app.panel.model.INetworkCharger

internal fun LoadChargersCoroutine(
    panelName: String?,
    panelWithMeshNetwork: MeshNetworkDataModelWithSchedule,
    viewModel: TestNetworkViewModel,
    loadedState: LoadingStatus
): List<INetworkCharger> {
    if (panelName != null) {
        val chargerVms = panelWithMeshNetwork.nodes.orEmpty().map { charger ->
            INetworkCharger(
                loadingStatus = mutableStateOf(
                    if (charger.meshNetworkEntity.enabled) {
                        // Enabled nodes start as LOADED, while disabled nodes take the caller's
                        // loadedState.
                        LoadingStatus.LOADED
                    } else {
                        loadedState
                    }
                ),
                chargerName = charger.schedule?.chargerName?.run { this } ?: "Unknown Name",
                deviceId = charger.meshNetworkEntity.deviceId
            )
        }
        viewModel.logger.debugFormatted("charger vms: $chargerVms")
        return chargerVms
    } else {
        return listOf()
    }
}
