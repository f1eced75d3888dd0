/*
 * Switches the home screen to the dismiss-session confirmation, carrying over a copy of the
 * current device data, or null if none is set, with fix-permissions hidden.
 */
package app.ble.home

class ReturnHomeInCurrentlyChargingAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(
                uiState = StartChargeUiState.DISMISS_SESSION_CONFIRMATION,
                deviceData = viewModel.uiState.value.deviceData?.copy(),
                showFixPermissions = false,
            )
        )
    }
}
