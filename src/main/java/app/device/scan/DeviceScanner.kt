/*
 * Runs one BLE scan at a time and hands its advertisements to callers through a shared flow.
 * startScan stops the scanner and cancels any earlier collecting job. It then launches a new job
 * on the io dispatcher from config; that job waits for a subscriber and then collects scanner
 * results. The scanner itself is started only if its status is Idle. stop cancels the same job and
 * stops the scanner, and scanJob is the state the two calls share.
 */
package app.device.scan

import app.config.AppCoroutineDispatchers
import xeal.ble.BleScanner
import xeal.ble.Config
import xeal.ble.XealAdvertisement as BleAdvertisement
import xeal.ble.XealScanner
import xeal.ble.ScanStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.LogHelper

class DeviceScanner(private val bleScanner: BleScanner, private val config: AppCoroutineDispatchers, internal val logger: LogHelper):ScanController {
    private var scanJob: Job? = null
    /**
     * The SupervisorJob keeps a failed collecting job from cancelling the scope, so later
     * startScan calls can still launch into it.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + config.io)

    init {
        logger.setTag("DeviceScanner")
    }


    override fun startScan(filters: List<ScanFilter>): MutableSharedFlow<BleAdvertisement> {
        logger.debugFormatted( "Start scanning with filters $filters. About to call Stop first.")

        bleScanner.stop()
        scanJob?.cancel()
        val deviceFlow = MutableSharedFlow<BleAdvertisement>()
        scanJob = scope.launch {
            // The flow has no replay, so advertisements emitted with no subscriber would be
            // dropped; collecting waits until the first subscriber arrives.
            deviceFlow.subscriptionCount.first { it > 0 }
            // Advertisements whose hasValidServiceId is false are dropped before any filter is
            // tried; the others go through the filters in order (ScanCollector).
            val collector = ScanCollector(filters, this@DeviceScanner, deviceFlow)
            bleScanner.results.collect { s ->
                if (!s.hasValidServiceId) return@collect
                // Without filters everything passes, otherwise the first matching filter emits it
                if (filters.isEmpty()) deviceFlow.emit(s) else collector.emit(s)
            }
        }

        // A scanner in any status other than Idle is not started again here, and only the
        // collecting job is replaced.
        if (bleScanner.status.value == ScanStatus.Idle) {
            logger.debugFormatted( "Starting norvoblescanner with norvo filter.")
            bleScanner.startScan(Config(scanMode = 2, filters = XealScanner.devices))
        }

        // The flow is returned right away; nothing is emitted until the caller subscribes.
        return deviceFlow

    }

    override fun stop() {
        logger.debugFormatted( "stop")
        // The job is cancelled before the scanner is stopped, so nothing is emitted into the old
        // flow while the scanner stops.
        scanJob?.cancel()
        bleScanner.stop()
    }
}
