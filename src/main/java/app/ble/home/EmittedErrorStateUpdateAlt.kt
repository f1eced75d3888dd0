/*
 * Replaces the UI state with an ERROR state that holds the supplied bundle as error extras, with
 * no device data and no location disclosure.
 */
package app.ble.home

import android.os.Bundle

class EmittedErrorStateUpdateAlt(
    private val viewModel: BleHomeViewModel,
    private val errorBundle: Bundle
){
    fun run() {
        viewModel.uiState.value = StartChargeBleUiStateModel(
            uiState = StartChargeUiState.ERROR,
            deviceData = null,
            errorExtras = errorBundle,
            showBackgroundLocationDisclosure = false,
        )
    }
}
