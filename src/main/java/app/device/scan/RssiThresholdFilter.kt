/*
 * Matches any advertisement whose absolute RSSI is at most the absolute threshold, so -40 and 40
 * behave alike.
 */
package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement
import logging.LogHelper
import kotlin.math.abs

class RssiThresholdFilter(logHelper: LogHelper, private val rssiThreshold: Int) : ScanFilter {
    override fun matches(device: BleAdvertisement): Boolean = device is BleAdvertisement && abs(device.rssi) <= abs(rssiThreshold)
    override fun clear() {}
}
