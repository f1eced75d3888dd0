package app.ble.home

class EnableBackgroundLocationAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Same start prompt as dismissing; the home asks for background location itself.
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(uiState = StartChargeUiState.TAP_TO_START, showBackgroundLocationDisclosure = false, showFixPermissions = false,)
        )
    }
}
