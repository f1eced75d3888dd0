package app.ble.home

class EnableBackgroundLocationAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Same start prompt as dismissing, but asks for background location checks.
        viewModel.uiState.emit(
            HomeScreenState(status = StartChargeUiState.TAP_TO_START, shouldDismissScreen = false,
                runBackgroundLocationChecks = true, fixPendingPermissions = false,)
        )
    }
}
