/*
 * Pairs an RSSI threshold key with its default of -25.
 */
package app.config

enum class RssiThreshold(val key: String, val default: Int) {
    HIGH_THRESHOLD("START_SESSION_RSSI_LOW_THRESHOLD", -25)
}
