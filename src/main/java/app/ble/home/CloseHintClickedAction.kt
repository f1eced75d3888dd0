package app.ble.home

class CloseHintClickedAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Returns to the start prompt with no pending permission fix.
        viewModel.uiState.emit(
            HomeScreenState(
                status = StartChargeUiState.TAP_TO_START,
                shouldDismissScreen = false, fixPendingPermissions = false
            )
        )
    }
}
