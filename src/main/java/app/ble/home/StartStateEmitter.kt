package app.ble.home

import android.Manifest
import android.os.Build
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
            state = StartChargeUiState.TAP_TO_START,
            deviceData = null,
            errorData = null,
            isChargingStart = forceStart,
            shouldFixLocationPermission = shouldShowAlert,
            paymentSetupVisible = false
        )

        viewModel.logger.debugFormatted("startScanningForPriceIfNeeded START")
        if (viewModel.chargingJob == null) {
            viewModel.logger.debugFormatted("startScanningForPriceIfNeeded, launching new job")

            viewModel.chargingJob = viewModel.viewModelScope.launch {
                StartScanForPriceContinuation(viewModel).run()
            }
        }
    }
}
