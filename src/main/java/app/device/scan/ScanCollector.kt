/*
 * Sends each scanned advertisement through the filters in list order and publishes it to the
 * shared flow at the first filter that matches. That filter is then cleared, and later filters are
 * not consulted for that advertisement. Each filter checked writes a debug log line first.
 */
package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class ScanCollector(private val filters: List<ScanFilter>, private val scanner: DeviceScanner, private val deviceFlow: MutableSharedFlow<BleAdvertisement>) :
    FlowCollector<BleAdvertisement> {

    override suspend fun emit(value: BleAdvertisement) {
        collectDevice(value)
    }

    suspend fun collectDevice(scanResult: BleAdvertisement) {
        for (filter in filters) {
            scanner.logger.debugFormatted("Collected ${scanResult.chargerId} rssi ${scanResult.rssi}")
            if (filter.matches(scanResult)) {
                deviceFlow.emit(scanResult)
                scanner.logger.debugFormatted("Collected ${scanResult.chargerId} that DOES meet \$\$${filter.javaClass.name}! with last read rssi ${scanResult.rssi}")
                // Runs after emission; for filters holding a coroutine scope this cancels their
                // background job.
                filter.clear()
                break
            }
        }
    }
}
