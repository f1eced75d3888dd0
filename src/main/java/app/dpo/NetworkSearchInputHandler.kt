/*
 * Handles a new network name by updating derived state in a fixed order: matching breakers, a
 * default selection, the filtered list, a counter text from the matching panel's key, then the
 * submit flag. Each step reads values set by the steps before it, so reordering them would make a
 * step use stale values.
 */
package app.dpo

import androidx.compose.runtime.MutableState
import app.model.MeshDeviceEntity
import app.model.PanelDataModel

class NetworkSearchInputHandler(
    private val networks: List<PanelDataModel>,
    private val repo: NetworkSetupData,
    private val networkName: MutableState<String>,
    private val matchedNetworks: MutableState<List<MeshDeviceEntity?>?>,
    private val selectedNetwork: MutableState<String>,
    private val filteredNetworks: MutableState<List<MeshDeviceEntity>>,
    private val counterText: MutableState<String>,
    private val submitEnabled: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(input: String) {
        networkName.value = input
        matchedNetworks.value = app.dpo.breakersForPanel(networkName.value, networks)

        // A null or empty match list leaves the selection as an empty string, which then keeps
        // submit disabled.
        selectedNetwork.value =
            matchedNetworks.value?.takeIf { it.isNotEmpty() }?.let {
                defaultBreakerName(repo.breakerName, it)
            }.orEmpty()

        filteredNetworks.value =
            chargersForBreaker(repo, selectedNetwork.value, networkName.value, networks)

        // Uses the first panel whose name equals the input exactly; with no match the counter text
        // is empty.
        counterText.value =
            networks.find { it.panelEntity.panelName == networkName.value }
                ?.let { it.panelEntity.panelPk.toString() }
                ?: ""

        // This reads counterText after it is set above, so the flag uses this input's value.
        submitEnabled.value =
            networkName.value.isNotEmpty() &&
                counterText.value.isNotEmpty() &&
                selectedNetwork.value.isNotEmpty()
    }
}
