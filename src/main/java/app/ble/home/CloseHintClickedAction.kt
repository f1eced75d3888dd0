/*
 * Emits a fresh tap-to-start UI state with the fix-permissions notice hidden; any field not passed
 * takes the model's default.
 */
package app.ble.home

class CloseHintClickedAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(
                uiState = StartChargeUiState.TAP_TO_START,
                showFixPermissions = false
            )
        )
    }
}
