/*
 * Finishes a network test on the IO dispatcher. It reloads the network's chargers, judges the test
 * a success unless any charger is marked failed, and counts untested and tested chargers. It
 * checks whether the current location has networks and publishes the result with a four-step
 * progress list. Any exception, including a null network id or location, is logged and leaves the
 * UI state unchanged.
 */
package app.dpo

import app.panel.model.INetworkCharger
import app.panel.status.LoadingStatus
import app.panel.status.ProgressStep
import app.panel.status.ProgressStep.StepStatus
import kotlinx.coroutines.withContext
import logging.LogHelper

class TestNetworkCompleteContinuation(
    private val viewModel: TestNetworkViewModel,
) {

    suspend operator fun invoke() {
        withContext(viewModel.dispatchers.io) {
            try {
                val networkId: String = viewModel.uiState.value.networkId!!
                val network = viewModel.deviceRepository.getNetwork(networkId)
                val chargers: List<INetworkCharger> =
                    viewModel.loadNetwork(viewModel.uiState.value.networkId, LoadingStatus.FAILED, network)
                var updatedState: NetworkState = NetworkState.TestNetworkSuccessful
                var step: StepStatus = StepStatus.COMPLETE
                // A single failed charger makes the whole test unsuccessful and leaves the Test
                // step in progress, while the earlier steps always show complete.
                if (chargers.any { it.loadingStatus.value === LoadingStatus.FAILED }) {
                    updatedState = NetworkState.TestNetworkUnsuccessful
                    step = StepStatus.IN_PROGRESS
                }
                val query = viewModel.deviceRepository.getUntestedCount(viewModel.uiState.value.networkId!!)
                val location = viewModel.setupUseCase.executeAsCoroutine(Unit)
                // A null location throws here and ends in the catch below.
                val networks = viewModel.deviceRepository.getNetworks(location!!.locationId)
                // True only when the list is non-null and non-empty.
                val hasNetworks: Boolean = (networks == null || networks.isEmpty()) == false
                val progressStates: List<ProgressStep> = listOf(
                    ProgressStep(StepStatus.COMPLETE, "Map"),
                    ProgressStep(StepStatus.COMPLETE, "Network"),
                    ProgressStep(StepStatus.COMPLETE, "Install"),
                    ProgressStep(step, "Test"),
                )
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    state = updatedState,
                    chargers = chargers,
                    testedChargerCount = chargers.size - 1 - query,
                    progressState = progressStates,
                    hasMoreNetworksForTesting = hasNetworks,
                )
                // Reached only when every step above succeeded, so the charger error is cleared
                // only on success.
                viewModel.chargerState.value = ErrorKind.None
            } catch (e: Exception) {
                LogHelper.errorFormatted(
                    viewModel.logger,
                    "Error onTestNetworkComplete " + e.message,
                )
            }
        }
    }
}
