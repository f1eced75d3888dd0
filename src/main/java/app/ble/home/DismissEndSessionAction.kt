package app.ble.home

class DismissEndSessionAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // A shallow copy of the current data keeps the session details on screen.
        viewModel.uiState.emit(
            HomeScreenState(
                status = StartChargeUiState.CURRENTLY_CHARGING,
                data = viewModel.uiState.value.data?.copy(),
                shouldDismissScreen = false,
                fixPendingPermissions = false,
            )
        )
        // Called only after the charging state has been emitted.
        viewModel.isCharging()
    }
}
