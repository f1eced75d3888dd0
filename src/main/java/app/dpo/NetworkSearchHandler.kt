/*
 * Handles a change of search text by storing the query and recomputing the matched list from the
 * repository, the query, the current network name and the panel list. It then enables submit only
 * when the network name, the selected id and the query are all non-empty, so clearing any of them
 * disables it.
 */
package app.dpo

import androidx.compose.runtime.MutableState
import app.model.MeshDeviceEntity
import app.model.PanelDataModel

class NetworkSearchHandler(
    private val repo: NetworkSetupData,
    private val networks: List<PanelDataModel>,
    private val query: MutableState<String>,
    private val networkNameState: MutableState<String>,
    private val matchedNetworks: MutableState<List<MeshDeviceEntity>?>,
    private val selectedNetworkId: MutableState<String>,
    private val canSubmit: MutableState<Boolean>,
) : (String) -> Unit {

    override fun invoke(input: String) {
        query.value = input

        matchedNetworks.value = chargersForBreaker(
            repo,
            query.value,
            networkNameState.value,
            networks
        )

        canSubmit.value =
            networkNameState.value.isNotEmpty() &&
            selectedNetworkId.value.isNotEmpty() &&
            query.value.isNotEmpty()
    }
}
