/*
 * Starts a coroutine in the given scope that watches the service's BLE connection state and keeps
 * its job in service.collectJob. On Disconnected, it asks the service to start scanning if
 * scanning is allowed. On Connected, it stops the scanner. Any other state is only logged.
 */
package app.unplug

import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.service.nfc.NfcState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper

class BleStateCollector(private val service: UnplugService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        service.collectJob = scope.launch {
            service.logHelper.debugFormatted("collectBleStateConnectionChanges async")
            service.executorEventBus.bleState.collect {
                LogHelper.debugFormatted(
                    service.logHelper,
                    "collectBleStateConnectionChanges async - new state $it",
                )
                if (it is NfcState.Disconnected) {
                    service.startScanningIfAllowed()
                } else if (it is NfcState.Connected) {
                    service.bleScanner.stop()
                }
            }
        }
        // launch returns at once, so this "done" message is logged while collection is still
        // running.
        service.logHelper.debugFormatted("collectBleStateConnectionChanges async done")
    }
}
