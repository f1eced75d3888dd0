package app.device.scan

import kotlinx.coroutines.flow.MutableSharedFlow
import xeal.ble.XealAdvertisement as BleAdvertisement

/**
 * Controller over a scan operation.
**/
interface ScanController {

    /**
     * Stops any running scan, then starts scanning for devices matching the provided filters.
     * Returns the flow on which the matching scan results are emitted.
     */
    fun startScan(filters: List<ScanFilter>): MutableSharedFlow<BleAdvertisement>


    /**
     * Stop scanning.
     */
    fun stop()
}
