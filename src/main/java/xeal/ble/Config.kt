/*
 * Scan request holding the filter list, an optional period and the Android scan mode.
 */
package xeal.ble

import android.bluetooth.le.ScanFilter

data class Config(val filters : ArrayList<ScanFilter> , val scanPeriod: Long? = null, val scanMode: Int)
