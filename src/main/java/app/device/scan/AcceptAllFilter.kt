/*
 * A ScanFilter whose matches holds for every non-null advertisement and whose clear does nothing.
 */
package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement

/**
 * Accepts any advertisement.
 */
class AcceptAllFilter: ScanFilter {

    override fun matches(device: BleAdvertisement) = device is BleAdvertisement

    override fun clear() {}

}
