package app.device.scan

import app.config.AppCoroutineDispatchers
import app.coroutines.newScopeJob
import ble.BleScanner
import xeal.ble.ScanConfig
import xeal.ble.ScanStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.LogHelper

/**
 * Scans through bleScanner and republishes the results that pass the service-id check and the
 * caller's filters; coroutines run on the io dispatcher of config.
 */
class DeviceScanner(private val bleScanner: BleScanner, private val config: AppCoroutineDispatchers, private val logger: LogHelper):ScanController {
    private var scanJob: Job? = null
    private val scope: CoroutineScope = CoroutineScope(newScopeJob() + config.io)

    init {
        logger.setTag("DeviceScanner")
    }


    override fun startScan(filters: List<ScanFilter>): MutableSharedFlow<List<ScanResult>> {
        logger.debugFormatted( "Start scanning with filters $filters. About to call Stop first.")

        // The platform scan is stopped before each start, so the Idle check further down normally
        // lets a new scan begin with fresh settings.
        bleScanner.stop()
        scanJob?.cancel()
        val deviceFlow = MutableSharedFlow<List<ScanResult>>()
        scope.launch {
            // Each emitted list is filtered here, and a non-empty result is emitted back into the
            // same deviceFlow, so collectors of the returned flow receive it.
            deviceFlow.collect { results ->
                val matching = results.filter { s: ScanResult ->

                    val notMine = s.advertisement.hasValidServiceId == false

                    // Advertisements whose hasValidServiceId is false are dropped before any
                    // filter is tried, even when filters is empty.
                    val ignore = notMine

                    if (ignore) {
                        return@filter false
                    }

                    // Without filters everything passes, otherwise at least one filter has to match
                    filters.isEmpty() || filters.any lit@{ scanFilter ->
                        if (scanFilter.matches(s.advertisement))
                            return@lit true
                        return@lit false
                    }

                }

                if (matching.isNotEmpty())
                    try {
                        // With no replay and no buffer, tryEmit drops the value and returns false
                        // when no collector is ready, rather than suspending.
                        deviceFlow.tryEmit(matching)
                    } catch (e: Exception) {
                        logger.warn("Some exception in deviceFlow ${e.message}")
                    }

            }
        }

        // The scan is only started when the scanner reports Idle; in any other state the existing
        // scan keeps its current configuration.
        if (bleScanner.status.state.value == ScanStatus.Idle) {
            logger.debugFormatted( "Starting norvoblescanner with norvo filter.")
            // The platform scan always uses BleScanner.devices as its filters, so the filters
            // passed to startScan are applied only in the collector above.
            bleScanner.startScan(ScanConfig(scanMode = 2, filters = BleScanner.devices))
        }

        return deviceFlow

    }

    override fun stop() {
        logger.debugFormatted( "stop")
        scanJob?.cancel()
        bleScanner.stop()
    }
}
