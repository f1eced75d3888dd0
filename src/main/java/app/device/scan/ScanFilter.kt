package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement

/**
 * A filter, matching on scan advertisements.
**/
interface ScanFilter {

    /**
     * Filter out. Returns true if passes the filter
     */
    fun matches(advertisement: BleAdvertisement): Boolean

    /**
     * Clears the filter.
     */
    fun clear()
}
