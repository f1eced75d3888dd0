/*
 * The dialog the connection-version screen shows: none, the warning that NFC must be switched on,
 * or the error that the device does not support the chosen connection.
 */
package ui.admin.connectionversion

sealed class AlertState {
    object None : AlertState()
    object WarningNFCEnablingRequired : AlertState()
    object ErrorUnsupportedDevice : AlertState()
}
