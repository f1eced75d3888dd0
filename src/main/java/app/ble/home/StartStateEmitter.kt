/*
 * Resets the UI to TAP_TO_START and makes sure a device scan job is running. The background
 * location disclosure is shown only when the start is not forced, the device runs Android Q or
 * later, and that permission is missing.
 */
package app.ble.home

import android.Manifest
import android.os.Build
import app.events.hasPermission
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.LogHelper

class StartStateEmitter(
    private val viewModel: BleHomeViewModel,
    private val forceStart: Boolean
){
    suspend fun run() {
        val shouldShowAlert = if (!forceStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.application.hasPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ).not()
        } else false
        viewModel.uiState.value = StartChargeBleUiStateModel(
            uiState = StartChargeUiState.TAP_TO_START,
            deviceData = null,
            errorExtras = null,
            showBackgroundLocationDisclosure = shouldShowAlert,
        )

        viewModel.logger.debugFormatted("startScanningForPriceIfNeeded START")
        // A new scan starts only while chargingJob is null, so any stored job, finished or not,
        // prevents a second launch.
        if (viewModel.chargingJob == null) {
            viewModel.logger.debugFormatted("startScanningForPriceIfNeeded, launching new job")

            viewModel.chargingJob = viewModel.viewModelScope.launch {
                viewModel.startScanningForConnectableDevices(viewModel)
            }
        }
    }
}
