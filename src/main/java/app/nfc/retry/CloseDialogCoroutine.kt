/*
 * Closes the retry alert by resuming tag discovery, starting a transport disconnect and then
 * posting closeEvents.
 */
package app.nfc.retry

import com.elmetec.android.xealnfc.service.scenario.DisconnectTransportScenario
import kotlinx.coroutines.launch

class CloseDialogCoroutine(
    private val viewModel: NfcConnectionRetryAlertViewModel
) {

    suspend operator fun invoke() {
        viewModel.nfcService.ignoreTagDiscovery = false
        // The disconnect is launched and not awaited, so closeEvents is posted without waiting for
        // it to finish.
        viewModel.appCoroutineDispatchers.externalScope.launch {
            viewModel.scenarioExecutor.execute(DisconnectTransportScenario(viewModel.nfcTransport))
        }
        viewModel.closeEvents.postValue(null)
    }

}
