/*
 * Scanner state: idle, scanning, or failed with an error message.
 */
package xeal.ble

sealed class ScanStatus {
    data class Failed(val message: String) : ScanStatus()
    object Scanning : ScanStatus()
    object Idle : ScanStatus()
}
