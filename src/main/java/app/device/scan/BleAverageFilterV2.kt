/*
 * Decides whether a scanned advertisement comes from the device with the strongest averaged
 * signal, keeping up to five newest-first readings per MAC address and averaging their absolute
 * RSSI. The lowest average and the one it displaced are both tracked, and when the two are within
 * 5 of each other the filter needs four readings instead of three. A background coroutine loosens
 * the thresholds once per second, so a match gets easier the longer scanning lasts. matches is
 * synchronized on the instance, and clear stops the loosening coroutine.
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
import java.util.LinkedList
import kotlin.math.abs

class BleAverageFilterV2(
    private val logHelper: LogHelper,
    appCoroutineDispatchers: AppCoroutineDispatchers
) : ScanFilter {

    internal val readings = HashMap<String, LinkedList<ScanResult>>()
    private val averages = HashMap<String, Int>()
    private var lastAddress: String? = null
    internal var minAverage: Int? = null
    private var lastUpdateTime: Long? = null
    /**
     * Best candidate displaced by a different address; read only by isTwoDevicesClose.
     */
    private var secondAddress: String? = null
    private var secondAverage: Int? = null

    /**
     * Window size and readings needed before a match; both become 4 when two devices average close
     * together and go back to 5 and 3 otherwise.
     */
    private var maxReadings = 5
    private var requiredCount = 3
    /**
     * Volatile because the loosening coroutine writes these on an IO thread while matches reads
     * them under its lock.
     */
    @Volatile
    private var lowThreshold = -40
    @Volatile
    private var mediumThreshold = -35
    private val scope = CoroutineScope(SupervisorJob() + appCoroutineDispatchers.io)

    init {
        logHelper.setTag("[BleAvgFilterV2]")

        // Relax both thresholds once per second until each has reached its floor
        scope.launch {
            // The loop runs while either value is above its floor, so after ten one-second steps
            // the thresholds end at -50 and -45: lowThreshold keeps falling until mediumThreshold
            // reaches -45.
            while (lowThreshold > -48 || mediumThreshold > -45) {
                delay(1000L)
                lowThreshold -= 1
                mediumThreshold -= 1
                logHelper.debugFormatted("Loosening thresholds to $lowThreshold and $mediumThreshold - (low = $lowThreshold vs -48) (med=$mediumThreshold vs -45)")
            }
        }
    }


    override fun matches(device: BleAdvertisement): Boolean = synchronized(this) {
        lastUpdateTime?.let {
            if (System.currentTimeMillis() - it > 15000L) {
                lastUpdateTime = null
                lastAddress = null
                minAverage = null
            }
        }
        if (device !is BleAdvertisement) return false
        // Readings weaker than -48 (absolute value above 48) are ignored outright.
        if (abs(device.rssi) > 48) return false
        val address = device.macAddress
        val readingList = readings[address]
        if (readingList == null) {
            val freshList = LinkedList<ScanResult>()
            freshList.add(ScanResult(device, System.currentTimeMillis()))
            readings[address] = freshList
            averages[address] = device.rssi
            logHelper.debugFormatted("${device.chargerId} - User did NOT hit BleLowAverageFilter with ${device.chargerId}! $freshList")
            return false
        } else if (System.currentTimeMillis() - readingList.first().timestamp <= 300) {
            logHelper.debugFormatted("${device.chargerId} - Ignoring last reading since we have one within the last 300ms")
            return false
        } else {
            pruneReadings(device, readingList)
        }
        readingList.addFirst(ScanResult(device, System.currentTimeMillis()))
        // A loop rather than one removal, because maxReadings can shrink from 5 to 4 while a list
        // already holds 5.
        while (readingList.size > maxReadings) readingList.removeLast()
        val average: Int = readingList.sumOf { abs(it.advertisement.rssi) }.let { it / readingList.size }
        averages[address] = average
        minAverage?.let { oldMinAverage ->
            if (average < oldMinAverage) {
                // Only a different address becomes the runner-up, so a device improving its own
                // average is never compared with itself.
                if (device.macAddress != lastAddress) {
                    secondAverage = minAverage
                    secondAddress = lastAddress
                }
                minAverage = average
                lastAddress = device.macAddress
                lastUpdateTime = System.currentTimeMillis()
                // The check sees the new best, e.g. a new 33 against a displaced 36 with
                // lowThreshold at -40 is close, since 33 < 40 and the gap is 3.
                if (isTwoDevicesClose()) {
                    logHelper.debugFormatted("Found two devices that are averaging close to each other!! ${device.chargerId} @ avg of $average and $lastAddress @ avg of $oldMinAverage")
                    maxReadings = 4
                    requiredCount = 4
                } else {
                    maxReadings = 5
                    requiredCount = 3
                }
            }
        } ?: run {
            // The first average becomes the best candidate, with no runner-up yet.
            minAverage = average
            lastAddress = device.macAddress
            lastUpdateTime = System.currentTimeMillis()
        }
        readings[address] = readingList

        var userHit = false
        if (device.macAddress == lastAddress) {
            if (readingList.size >= requiredCount) {
                // For example, an average of 38 meets this once mediumThreshold has loosened to
                // -39; otherwise the trend check gets a chance.
                val metMedium = average < abs(mediumThreshold)
                logHelper.debugFormatted("Met medium $metMedium")
                if (metMedium || isTrendingHigher(average, readingList)) {
                    userHit = true
                }
            }
        }
        if (userHit) logHelper.debugFormatted("User hit the requirements with ${device.chargerId}! Average RSSI = $average from $readingList")
        return userHit
    }

    /**
     * True when the best average is stronger than lowThreshold and the runner-up is within 5 of
     * it; any unset value makes it false.
     */
    private fun isTwoDevicesClose(): Boolean = lastAddress != null
            && minAverage != null
            && secondAddress != null
            && secondAverage != null
            && minAverage!! < abs(lowThreshold)
            && abs(minAverage!! - secondAverage!!) <= 5

    private fun pruneReadings(advertisement: BleAdvertisement, readingList: LinkedList<ScanResult>) {
        if (abs(abs(readingList.first().advertisement.rssi) - abs(advertisement.rssi)) > 10) {
            readingList.clear()
            averages.remove(advertisement.macAddress)
        } else {
            val currentTime = System.currentTimeMillis()
            readingList.filter { currentTime - it.timestamp > 15000 }.forEach { readingList.remove(it) }
        }
    }

    /**
     * Requires the average below abs(lowThreshold), then counts consecutive newest-to-older pairs
     * where the newer reading is stronger; with five readings pairs 0-1, 1-2 and 2-3 are compared
     * and all three must rise, and any non-rising pair stops the count.
     */
    private fun isTrendingHigher(average: Int, readingList: LinkedList<ScanResult>): Boolean {
        var trendingHigher = false
        if (average < abs(lowThreshold)) {
            try {
                var lowerCount = 0

                for (j in 0 until readingList.size - 2) {
                    if (readingList[j].advertisement.rssi > readingList[j + 1].advertisement.rssi) {
                        if (++lowerCount == 3) {
                            logHelper.debugFormatted("Found device ${readingList.first().advertisement.chargerId}} that is trending higher by 3")
                            trendingHigher = true
                            break
                        }
                    } else {
                        break
                    }
                }
            } catch (e: Exception) {
            }
        }
        logHelper.debugFormatted("Met low $trendingHigher so must be trending higher!!")
        return trendingHigher
    }




    /**
     * Cancels only the loosening coroutine, for good; readings and the best candidate stay as they
     * are.
     */
    override fun clear() {
        scope.cancel("Canceling due to clear")
    }
}
