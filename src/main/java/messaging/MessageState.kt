package messaging

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The charger test log held by logging.MessageQueueHolder: one entry per NFC message or scenario
 * step, in the order they ran, plus the charger and location the test run is for.
 */
class MessageState {

    /** One logged message or step. */
    data class Entry(
        val timestamp: Long,
        val stepName: String,
        val chargerId: String,
        val payload: Any?,
        val isSuccess: Boolean,
        val errorDescription: String,
        val mode: String,
        val modeState: String,
        val locationId: String
    )

    var queue: ConcurrentLinkedQueue<Entry> = ConcurrentLinkedQueue()
    var prefix: String = ""
    var suffix: String = ""

    /** The same queue as [queue]; replacing it starts a fresh log. */
    var entries: ConcurrentLinkedQueue<Entry>
        get() = queue
        set(value) { queue = value }

    /** Time of the first entry of the current run, 0 until one is logged. */
    var startTime: Long = 0L
    var chargerId: String = ""
    var locationId: String = ""

    /** Logs a raw NFC message of a test run. */
    fun log(
        stepName: String,
        chargerId: String,
        payload: Any?,
        isSuccess: Boolean,
        errorDescription: String,
        modeName: String,
        modeState: String
    ) {
        add(stepName, chargerId, payload, isSuccess, errorDescription, modeName, modeState, locationId)
    }

    /** Logs a finished scenario step of a charger test, remembering its charger and location. */
    fun record(
        stepName: String,
        chargerId: String,
        payload: Any?,
        isSuccess: Boolean,
        errorDescription: String,
        testingMode: String,
        locationId: String
    ) {
        if (chargerId.isNotEmpty()) this.chargerId = chargerId
        if (locationId.isNotEmpty()) this.locationId = locationId
        add(stepName, chargerId, payload, isSuccess, errorDescription, testingMode, "", locationId)
    }

    private fun add(
        stepName: String,
        chargerId: String,
        payload: Any?,
        isSuccess: Boolean,
        errorDescription: String,
        mode: String,
        modeState: String,
        locationId: String
    ) {
        val now = System.currentTimeMillis()
        if (startTime == 0L) startTime = now
        queue.add(Entry(now, prefix + stepName + suffix, chargerId, payload, isSuccess, errorDescription, mode, modeState, locationId))
    }
}
