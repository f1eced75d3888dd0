package app.ble.home

import android.os.Bundle

class EmittedErrorStateUpdate(
    private val viewModel: BleHomeViewModel,
    private val errorBundle: Bundle
){
    fun run() {
        viewModel.uiState.value = StartChargeBleUiStateModel(
            state = StartChargeUiState.ERROR,
            deviceData = null,
            errorData = errorBundle,
            isChargingStart = false,
            shouldFixLocationPermission = false,
            paymentSetupVisible = false
        )
    }
}
