/*
 * Matches the charger whose latest RSSI is the weakest seen so far, skipping advertisements
 * without a chargerId or whose id contains "xealrvn". Each advertisement records its charger's
 * latest RSSI, then may take over as the farthest charger. No match is reported until 500 ms after
 * construction, so early advertisements only fill the map.
 */
package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement
import app.config.AppCoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogHelper

class FarthestDeviceFilter(
    private val logHelper: LogHelper,
    appCoroutineDispatchers: AppCoroutineDispatchers
) : ScanFilter {


    private var ready = false
    private var farthestAddress: String? = null
    private val scope = CoroutineScope(SupervisorJob() + appCoroutineDispatchers.io)

    /**
     * Latest RSSI per charger id, keyed by chargerId rather than MAC address.
     */
    private val chargerRssi: MutableMap<String, Int> = HashMap()

    init {
        logHelper.setTag("[FarthestDeviceFilter]")
        // Sets ready after 500 ms; clear cancels this if called sooner, leaving ready false.
        scope.launch {
            delay(500L)
            ready = true
        }
    }

    override fun matches(device: BleAdvertisement): Boolean {
        try {
            val rssi = device.rssi
            val address = device.chargerId ?: return false
            if (address.lowercase().contains("xealrvn")) return false
            chargerRssi[address] = rssi
            val currentFarthest = farthestAddress
            // A charger takes over when the current farthest last read stronger, e.g. farthest at
            // -50 and a new reading of -60 moves it to the new id, while an equal reading keeps
            // the current one.
            if (currentFarthest == null) {
                farthestAddress = address
            } else
                chargerRssi[currentFarthest]?.takeIf { it > rssi }?.let { farthestAddress = address }
            // Matches only the advertisement just recorded as farthest.
            val pick = ready && farthestAddress == address
            if (pick) { logHelper.debugFormatted("Found farthest charger $farthestAddress - other chargers: $chargerRssi") }

            return pick
        } catch (e: Exception) {
            return false
        }
    }

    override fun clear() {
        scope.cancel()
    }
}
