package app.ble.home

class FixPermissionsAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        // Only this action sets fixPendingPermissions, together with the background location
        // checks.
        viewModel.uiState.emit(
            HomeScreenState(
                status = StartChargeUiState.TAP_TO_START,
                shouldDismissScreen = false,
                runBackgroundLocationChecks = true,
                fixPendingPermissions = true,
            )
        )
    }
}
