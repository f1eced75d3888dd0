// The test-network view model's steps its callers name but the tree lacked: the network test on the central charger,
// the step after the central charger is set, and the upload of the tested network.
package app.dpo

import com.elmetec.android.xealnfc.repositories.network.requests.MeshNetworkTestDataRequest
import com.elmetec.android.xealnfc.service.scenario.AdminTestNetworkScenario
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import logging.LogHelper

/** The view state under the names its callers use. */
typealias TestNetworkViewState = TestNetworkViewStateModel
typealias NetworkState = TestNetworkStep
typealias ErrorKind = UiLoadState

/** Runs the mesh test over BLE from the central charger ([TestNetworkViewModel.networkId] holds its address). */
internal suspend fun testNetworkCoroutine(viewModel: TestNetworkViewModel) {
    viewModel.chargerState.value = UiLoadState.RunningTest
    viewModel.uiState.value.networkId?.let { viewModel.deviceRepository.startNetworkTest(it) }
    LogHelper.debugFormatted(viewModel.logger, "test network from ${viewModel.networkId}")
    viewModel.scenarioRunner.execute(AdminTestNetworkScenario(viewModel.networkId.orEmpty()), true)
}

internal fun TestNetworkCoroutine(viewModel: TestNetworkViewModel): suspend CoroutineScope.() -> Unit = { testNetworkCoroutine(viewModel) }

/** The central charger [chargerId] is set: it becomes the root and the test starts. */
internal suspend fun SetCentralChargerCoroutine(chargerId: String?, viewModel: TestNetworkViewModel) =
    SetCentralSuccessContinuation(viewModel, chargerId.orEmpty())()

/** Uploads the tested networks to POST mesh-networks/test-data/{location}; a failed upload shows the retry dialog. */
class TestNetworkUploadDataCoroutine(private val viewModel: TestNetworkViewModel) {
    suspend operator fun invoke() {
        viewModel.chargerState.value = UiLoadState.Loading
        try {
            val location = viewModel.setupUseCase.executeAsCoroutine(Unit)!!
            // Every network of the location whose nodes all passed the test.
            val tested = viewModel.deviceRepository.observeNetworks(location.locationId).first().map { it.meshNetworkEntity.networkId }
                .filter { viewModel.deviceRepository.fetchNetworkState(it) == 1 }
            viewModel.stateStore.uploadMeshNetworkTestData(location.locationId, MeshNetworkTestDataRequest(tested))
            viewModel.chargerState.value = UiLoadState.None
            viewModel.resetEvents.postValue(Unit)
        } catch (e: Exception) {
            LogHelper.errorFormatted(viewModel.logger, "upload test data failed: ${e.message}")
            viewModel.chargerState.value = UiLoadState.Error
        }
    }
}
