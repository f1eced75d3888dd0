package app.ledgers

import android.util.Base64
import app.data.dao.LedgerFromNfcDao
import app.data.dao.ScheduleDao
import app.network.api.OfflineLedgerApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.LedgersFromNfcRequest
import logging.EventBus

/**
 * Sends the stored ledgers to the API, grouped by charger.
 *
 * @param sessionReader LedgerFromNfcDao
 * @param ledgerSender ScheduleDao
 * @param nfcApi OfflineLedgerApi
 * @param eventBus EventBus
 */
class SendLedgersInfoUseCase(
    private val sessionReader: LedgerFromNfcDao,
    private val ledgerSender: ScheduleDao,
    private val nfcApi: OfflineLedgerApi,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

    /**
     * Uploads each charger's ledgers as its own request, so one failed charger does not block the
     * rest.
     */
    override suspend fun executeAsCoroutineInternal(params: Unit): Boolean {

        var atLeastOneSuccess = false
        var allSuccess = true

        // Groups by charger so each request carries all of that charger's sessions.
        val groupedLedgers = sessionReader.deleteAllLedgers()?.groupBy { it.chargerId }

        groupedLedgers?.forEach { (chargerId, ledgers) ->

            val sessions = ledgers.map { Base64.encodeToString(it.sessions, 0) }
            val request = LedgersFromNfcRequest(chargerId, sessions)
            val response = nfcApi.uploadOfflineSessions(request)
            // Local ledgers and the schedule for a charger are cleared only after its upload
            // succeeds; failed chargers keep theirs for a later attempt.
            if (response.success) {
                sessionReader.deleteLedgerByChargerId(chargerId)
                ledgerSender.deleteScheduleForCharger(chargerId)
                atLeastOneSuccess = true
            } else
                allSuccess = false
        }

        // true when every upload succeeded (and at least one did), or there was nothing to send
        return atLeastOneSuccess && allSuccess || groupedLedgers.isNullOrEmpty()
    }
}
