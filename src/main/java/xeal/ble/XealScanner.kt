/*
 * Scanner contract: status and advertisement flows, startScan with a Config, and stop; the
 * companion holds one shared mutable filter list.
 */
package xeal.ble

import android.bluetooth.le.ScanFilter
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface XealScanner {

    val status : StateFlow<ScanStatus>
    val results : SharedFlow<XealAdvertisement>

    fun startScan(scanFilters: Config)

    fun stop()

    companion object {
        val devices: ArrayList<ScanFilter> = ArrayList<ScanFilter>()
    }
}
