/*
 * Starts a network test after a central charger has been chosen: it marks every charger in the
 * view model's state as loading, picks the one whose device id matches the given address as the
 * root, and publishes a testing state. It then hands control to TestNetworkCoroutine on the IO
 * dispatcher and suspends until that block returns.
 */
package app.dpo

import app.panel.model.INetworkCharger
import app.panel.status.LoadingStatus
import kotlinx.coroutines.withContext
import java.util.LinkedList

class SetCentralSuccessContinuation(
    private val viewModel: TestNetworkViewModel,
    private val address: String,
) {

    suspend operator fun invoke() {
        var root: INetworkCharger? = null
        for (charger in viewModel.uiState.value.chargers) {
            // Every charger is set to loading, not only the root; if several ids match the
            // address, the last one wins, and if none match, the root stays null.
            charger.loadingStatus.value = LoadingStatus.LOADING
            if (charger.deviceId == address) {
                root = charger
            }
        }
        viewModel.uiState.value = viewModel.uiState.value.copy(
            state = NetworkState.TestingNetwork,
            rootCharger = root,
            chargers = LinkedList(viewModel.uiState.value.chargers),
        )
        withContext(
            context = viewModel.dispatchers.io,
            block = TestNetworkCoroutine(viewModel),
        )
    }
}
