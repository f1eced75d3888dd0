package app.scan

import app.device.scan.ScanFilter
import kotlinx.coroutines.CoroutineScope

/** The scan job's body: collects the scanner's advertisements for [deviceScannerViewModel], checked by the filters [devices]. */
fun ScanJobCoroutine(
    deviceScannerViewModel: DeviceScannerViewModel,
    devices: List<ScanFilter>,
    logTimeMillis: Long,
): suspend CoroutineScope.() -> Unit = { StartScanCoroutine(deviceScannerViewModel, devices, logTimeMillis)() }
