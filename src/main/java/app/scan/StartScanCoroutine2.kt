/*
 * Starts a BLE scan once the tracker call returns devices, then runs ScanJobCoroutine in
 * viewModelScope with those devices and the start time; a null result returns without scanning.
 */
package app.scan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import xeal.ble.Config as ScanConfig
import xeal.ble.XealScanner

suspend fun DeviceScannerViewModel.StartScanCoroutine() {
    when (val devices = tracker.executeAsCoroutine(Unit)) {
        null -> return
        else -> {
            val startTimeMillis = System.currentTimeMillis()
            scanner.startScan(ScanConfig(XealScanner.devices, scanMode = 2))
            // Cancelling first leaves at most one scan job running.
            scanJob?.cancel()
            scanJob = viewModelScope.launch(
                block = ScanJobCoroutine(
                    deviceScannerViewModel = this@StartScanCoroutine,
                    devices = devices,
                    logTimeMillis = startTimeMillis,
                )
            )
        }
    }
}
