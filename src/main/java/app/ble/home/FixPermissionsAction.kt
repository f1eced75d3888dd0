/*
 * Emits the tap-to-start state with the background location disclosure and the fix-permissions
 * notice both switched on.
 */
package app.ble.home

class FixPermissionsAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(
                uiState = StartChargeUiState.TAP_TO_START,
                showBackgroundLocationDisclosure = true,
                showFixPermissions = true,
            )
        )
    }
}
