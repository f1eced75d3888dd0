/*
 * Emits a fresh tap-to-start state with both the background location disclosure and the
 * fix-permissions notice hidden.
 */
package app.ble.home

class DismissBackgroundLocationDisclosureAction(private val viewModel: BleHomeViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.emit(
            StartChargeBleUiStateModel(uiState = StartChargeUiState.TAP_TO_START, showBackgroundLocationDisclosure = false, showFixPermissions = false,)
        )
    }
}
