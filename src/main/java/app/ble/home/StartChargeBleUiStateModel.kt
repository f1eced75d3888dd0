/*
 * Holds an immutable snapshot of the start-charge screen: the UI state plus an optional message,
 * device, error extras, hint flags and admin flag, each defaulting to absent.
 */
package app.ble.home

import android.os.Bundle

data class StartChargeBleUiStateModel(
    val uiState: StartChargeUiState,
    val message: Int? = null,
    val deviceData: DeviceData? = null,
    val errorExtras: Bundle? = null,
    val showScanningHint: Boolean = false,
    val showFixPermissions: Boolean = false,
    val showBackgroundLocationDisclosure: Boolean = false,
    val isAdmin: Boolean? = null
)
