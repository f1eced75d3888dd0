package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement

/**
 * Observation of a physical device, upon a BLE discovery indication by platform
 */
class ScanResult(val advertisement: BleAdvertisement, val timestamp: Long):Comparable<ScanResult> {

    /**
     * Orders results by timestamp, oldest first; equal timestamps compare as 0, so sorting keeps
     * them in arrival order.
     */
    override fun compareTo(other: ScanResult): Int {
        return if (timestamp < other.timestamp) {
            -1
        } else if (timestamp == other.timestamp) {
            0
        } else {
            1
        }
    }

    override fun toString(): String {
        // Only the rssi is printed, so two results with the same rssi look the same in logs.
        return advertisement.rssi.toString()
    }
}
