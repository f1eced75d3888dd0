/*
 * Collects advertisements from the view model's scanner, keeps the newest one for each MAC address
 * and republishes the full list. It then tests each advertisement against every filter in turn.
 * The first match of any filter writes the view model's message once, and each non-match is logged
 * as an error.
 */
package app.scan

import app.device.scan.BleAverageFilterV2
import app.device.scan.RssiThresholdFilter
import app.device.scan.ScanFilter
import xeal.ble.XealAdvertisement
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Coroutine that collects scan results and checks them against the filters
 */
class StartScanCoroutine constructor(
    private val viewModel: DeviceScannerViewModel,
    private val filters: List<ScanFilter>,
    private val startTime: Long
) {
    /**
     * Suspends while the scanner's results flow keeps emitting, and passes each item to one
     * ScanResultCollector.
     */
    suspend operator fun invoke() {
        viewModel.scanner.results.collect(ScanResultCollector(viewModel, filters, startTime))
    }

    /**
     * Process scan results with all filters.
     */
    class ScanResultCollector constructor(
        private val viewModel: DeviceScannerViewModel,
        private val filters: List<ScanFilter>,
        private val startTime: Long
    ) : FlowCollector<XealAdvertisement> {
        /**
         * A repeated address overwrites its earlier entry. HashMap values come back in no set
         * order, so the list order can change between results.
         */
        override suspend fun emit(result: XealAdvertisement) {
            viewModel.resultsByAddress[result.macAddress] = result
            val results = viewModel.resultsByAddress.values.toList()
            // StateFlow emits only when the new list is not equal to the current one.
            viewModel.scanResults.value = results

            // Compare the single result against each filter
            filters.forEach { ScanResultFilterElement ->
                withContext(viewModel.dispatchers.io) {
                    // Filters run one at a time on the io dispatcher, and emit returns only after
                    // all of them have been checked, so the next advertisement waits.
                    FilterLogCoroutine(ScanResultFilterElement, result, startTime, viewModel).invoke()
                }
            }
        }

        class FilterLogCoroutine constructor(
            private val filter: ScanFilter,
            private val advertisement: XealAdvertisement,
            private val startTime: Long,
            private val viewModel: DeviceScannerViewModel
        ) {
            suspend operator fun invoke() {
                val result = filter.matches(advertisement)
                val address = advertisement.macAddress

                if (result) {
                    val detectedRssi = advertisement.rssi
                    val detectedId = advertisement.chargerId
                    // Picks a message by filter type, and the first branch that fits wins. The
                    // string then flows into also below.
                    when (filter) {

                        is RssiThresholdFilter -> "High Threshold filter used to select $detectedId with $detectedRssi"
                        is BleAverageFilterV2 -> {
                            val averageStats = filter
                            // This is null when the filter holds no readings for this address, and
                            // the message then shows "null".
                            val samplesUsed = averageStats.readings[address]?.map { it.advertisement.rssi }
                            val averageValue = averageStats.minAverage
                            // startTime is subtracted from System.currentTimeMillis, so it must be
                            // on the same clock. For example, start 1000 and now 3500 give 2500
                            // ms.
                            val time = System.currentTimeMillis() - startTime
                            "Average filter use to select $detectedId - $samplesUsed created the average $averageValue within $time"
                        }
                        else -> {
                            "Unknown filter - selected $detectedId with $detectedRssi"
                        }
                    }.also {
                        // Update the message state only while it is still empty
                        val currentState = viewModel.messageState
                        // Later matches from any filter or device leave the message as it is until
                        // something sets it back to empty.
                        if (currentState.value == "") {
                            currentState.value = it
                        }
                    }
                } else {
                    // A miss only logs the filter's class name at error level and leaves the
                    // message state untouched.
                    viewModel.logger.errorFormatted("Collected ${advertisement.macAddress} that DOES NOT meet ${filter.javaClass.name}! ")
                }
            }
        }
    }
}
