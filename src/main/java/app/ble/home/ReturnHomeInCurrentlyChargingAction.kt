package app.ble.home

class ReturnHomeInCurrentlyChargingAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Asks to confirm before leaving, keeping a shallow copy of the session data.
        viewModel.uiState.emit(
            HomeScreenState(
                status = StartChargeUiState.DISMISS_SESSION_CONFIRMATION,
                data = viewModel.uiState.value.data?.copy(),
                shouldDismissScreen = false,
                fixPendingPermissions = false,
            )
        )
    }
}
