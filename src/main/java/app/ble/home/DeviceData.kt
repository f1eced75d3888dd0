/*
 * Pairs an optional device address with an optional signal strength.
 */
package app.ble.home

data class DeviceData(
    val macAddress: String? = "",
    val rssi: Int? = 0
) {
}
