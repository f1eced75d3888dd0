/*
 * Puts the home screen back into the charging view, keeping a copy of the current device data
 * (null stays null), then calls the view model's isCharging.
 */
package app.ble.home

class DismissEndSessionAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(
                uiState = StartChargeUiState.CURRENTLY_CHARGING,
                deviceData = viewModel.uiState.value.deviceData?.copy(),
                showFixPermissions = false,
            )
        )
        viewModel.isCharging()
    }
}
