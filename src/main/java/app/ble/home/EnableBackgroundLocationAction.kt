package app.ble.home

class EnableBackgroundLocationAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Same start prompt as dismissing, but asks for background location checks.
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(uiState = StartChargeUiState.TAP_TO_START, showBackgroundLocationDisclosure = true, showFixPermissions = false,)
        )
    }
}
