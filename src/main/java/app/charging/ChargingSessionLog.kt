/*
 * Collects the command steps of a charging session into the records queue. Each step is stamped
 * with the local wall-clock time and the time of the session's first step. The first real charger
 * id and location id seen become session-wide values, which are copied onto every stored record
 * and onto each later entry. records must be assigned before logStep is first called.
 */
package app.charging

import app.model.AdminChargerTestingEntity
import com.elmetec.android.xealnfc.service.tlv.toHexString
import java.util.Calendar
import java.util.concurrent.ConcurrentLinkedQueue

class ChargingSessionLog {
    var transactionId: String = ""
    var locationName: String = ""

    var sessionStartMillis: Long = 0L

    /**
     * Because it is lateinit, logStep throws if it runs before this is assigned.
     */
    lateinit var records: ConcurrentLinkedQueue<AdminChargerTestingEntity>

    @OptIn(ExperimentalUnsignedTypes::class)
    fun logStep(
        step: String,
        chargerId: String,
        response: ByteArray?,
        isSuccess: Boolean,
        errorMsg: String?,
        type: String?,
        locationId: String
    ) {
        // Local wall-clock time: UTC millis shifted by the zone offset and, when active, the DST offset
        val calendar = Calendar.getInstance()
        // For example, at UTC+1 during summer time, the raw offset of 3,600,000 plus DST savings
        // of 3,600,000 add two hours.
        val currentTimeMillis = calendar.timeInMillis + calendar.timeZone.rawOffset +
            (if (calendar.get(Calendar.DST_OFFSET) != 0) calendar.timeZone.dstSavings else 0)
        // The first step logged into an empty queue marks the session start.
        if (records.isEmpty()) sessionStartMillis = currentTimeMillis

        val entry = AdminChargerTestingEntity(
            id = 0,
            timeStamp = currentTimeMillis,
            firstTimeStamp = sessionStartMillis,
            chargerId = chargerId,
            commandName = step,
            commandStatus = if (isSuccess) "SUCCESS" else "ERROR",
            payload = if (isSuccess) response?.asUByteArray()?.toHexString("") ?: "" else errorMsg ?: "",
            flowMode = type ?: "",
            locationId = locationId
        )
        records.add(entry)

        // An empty or N/A value never becomes the transaction id. Until a real one arrives, the
        // new entry's chargerId is overwritten with the empty transactionId.
        if (entry.chargerId.isNotEmpty() && entry.chargerId != "N/A" && transactionId.isEmpty()) {
            transactionId = entry.chargerId
            records.forEach { it.chargerId = transactionId }
        } else {
            records.last().chargerId = transactionId
        }

        if (entry.locationId.isNotEmpty() && entry.locationId != "N/A" && locationName.isEmpty()) {
            locationName = entry.locationId
            records.forEach { it.locationId = locationId }
        } else {
            records.last().locationId = locationName
        }
    }
}
