/*
 * Launches collection of the scanner's advertisement flow into a ScanCollector, with upstream work
 * moved to the configured IO dispatcher, and stores the launched job in scanner.scanJob.
 */
package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun startScanCoroutine(scope: CoroutineScope, scanner: DeviceScanner, filters: List<ScanFilter>, deviceFlow: MutableSharedFlow<BleAdvertisement>) {
    scanner.scanJob = scope.launch {
        scanner.logger.debugFormatted("Collecting advertisements with filters=$filters")
        scanner.bleScanner.advertisements()
            .flowOn(scanner.config.io)
            .collect(ScanCollector(filters, scanner, deviceFlow))
    }
}
