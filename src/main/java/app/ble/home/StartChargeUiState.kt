/*
 * Lists the states of the start-charge screen, from tap-to-start through charging, stopping and
 * error.
 */
package app.ble.home

enum class StartChargeUiState {
    TAP_TO_START,
    SCANNING,
    CONNECTING,
    CHARGING_STARTED,
    CURRENTLY_CHARGING,
    DISMISS_SESSION_CONFIRMATION,
    STOPPING,
    STOPPED,
    ERROR
}
