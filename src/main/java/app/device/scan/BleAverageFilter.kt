/*
 * Decides whether a scanned advertisement comes from the device the user is closest to. It keeps
 * up to eight newest-first readings per MAC address and averages their absolute RSSI, so a lower
 * average means a stronger signal. The address with the lowest average is remembered as the best
 * candidate until 15 seconds pass without a new best. matches returns true only for that best
 * address once it has at least three readings and its average passes the strength checks, and all
 * state is guarded by synchronizing on the instance.
 */
package app.device.scan

import xeal.ble.XealAdvertisement as BleAdvertisement
import logging.LogHelper
import java.util.LinkedList
import kotlin.math.abs

class BleAverageFilter(private val logHelper: LogHelper) : ScanFilter {

    /**
     * Newest-first readings per MAC address, so first() is always the latest stored reading.
     */
    private val readings = HashMap<String, LinkedList<ScanResult>>()
    private val averages = HashMap<String, Int>()
    /**
     * Address, average and time of the current best candidate; the three are reset together when
     * the best goes stale.
     */
    private var lastAddress: String? = null
    private var minAverage: Int? = null
    private var lastUpdateTime: Long? = null

    init {
        logHelper.setTag("BleAverageFilter")
    }

    override fun matches(device: BleAdvertisement): Boolean = synchronized(this) {
        // Drop the best candidate if it has not improved for 15 seconds, so another device can
        // take over.
        lastUpdateTime?.let {
            if (System.currentTimeMillis() - it > 15000L) {
                lastUpdateTime = null
                lastAddress = null
                minAverage = null
            }
        }
        if (device !is BleAdvertisement) return false
        // Readings weaker than -45 (absolute value above 45) are rejected before any state is
        // touched.
        if (abs(device.rssi) > 45) return false
        val address = device.macAddress
        val readingList = readings[address]
        // The first reading for an address only starts its history and never matches.
        if (readingList == null) {
            val freshList = LinkedList<ScanResult>()
            freshList.add(ScanResult(device, System.currentTimeMillis()))
            readings[address] = freshList
            averages[address] = device.rssi
            logHelper.debugFormatted("User did NOT hit BleLowAverageFilter with ${device.chargerId}! $freshList")
            return false
        } else if (abs(abs(readingList.first().advertisement.rssi) - abs(device.rssi)) > 10) {
            readingList.clear()
            averages.remove(address)
        } else {
            val currentTime = System.currentTimeMillis()
            // Otherwise remove readings older than 15 seconds.
            readingList.filter { currentTime - it.timestamp > 15000 }
                .forEach { readingList.remove(it) }
        }
        readingList.addFirst(ScanResult(device, System.currentTimeMillis()))
        if (readingList.size > 8) readingList.removeLast()
        // Integer mean of absolute values, e.g. -30, -34 and -38 give 102 / 3 = 34.
        val average: Int = readingList.sumOf { abs(it.advertisement.rssi) }.let { it / readingList.size }
        averages[address] = average
        // Only a strictly lower average replaces the best candidate; a tie keeps the existing one.
        minAverage?.let {  minApprove ->
            if (average < minApprove) {
                minAverage = average
                lastAddress = device.macAddress
                lastUpdateTime = System.currentTimeMillis()
            }
        } ?: run {
            minAverage = average
            lastAddress = device.macAddress
            lastUpdateTime = System.currentTimeMillis()
        }
        readings[address] = readingList
        val userHit: Boolean = if (device.macAddress == lastAddress && readingList.size >= 3) {
            // An average below 35 is a hit outright; from 35 to 39 the trend check below decides;
            // 40 or more leaves lowerCount at 0 and fails.
            if (average >= abs(-35)) {
                var lowerCount = 0
                // Between the two thresholds the newest reading must be stronger than two older ones
                if (average < abs(-40)) {
                    val firstRead = readingList.first()
                    for (j in 1 until readingList.size) {
                        if (firstRead.advertisement.rssi > readingList[j].advertisement.rssi) lowerCount++
                        if (lowerCount == 2) break
                    }
                }
                lowerCount == 2
            } else true
        } else false
        if (userHit) {
            logHelper.debugFormatted("User hit BleLowAverageFilter with ${device.chargerId}! Average RSSI = $average from $readingList")
            return true
        } else {
            logHelper.debugFormatted("User did NOT hit BleLowAverageFilter with ${device.chargerId}! Average RSSI = $average from $readingList")
        }
        return false
    }

    override fun clear() {}
}
