/*
 * Starts a coroutine in the given scope that collects BLE scan results and keeps its job in
 * service.scanJob. Each result is logged. When a result's MAC address equals chargerName, the
 * scanner is stopped and a StopPreparationAsyncConnection scenario for that address is run.
 */
package app.unplug

import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.service.scenario.StopPreparationAsyncConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper

class ChargerScanner(private val service: UnplugService, private val chargerName: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        service.scanJob = scope.launch {
            service.logHelper.debugFormatted("Start scanning for $chargerName")
            service.bleScanner
                .results
                .collect {
                    service.logHelper.debugFormatted("Found $it")
                    // The match is an exact string comparison, so chargerName must be given in the
                    // same MAC address format as the scan results.
                    if (it.macAddress == chargerName) {
                        // The scanner is stopped before the scenario starts.
                        service.bleScanner.stop()
                        service.logHelper.debugFormatted("Prepping for async ble connection $chargerName")
                        // The scenario is run with withConnectionControl set to false.
                        service.scenarioExecutor.execute(
                            StopPreparationAsyncConnection(it.macAddress),
                            withConnectionControl = false,
                        )
                    }
                }
        }
    }
}
