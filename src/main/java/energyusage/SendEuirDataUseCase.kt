/*
 * Uploads stored energy-usage logs to the server in two passes: first the regular reporting
 * records, then the missing-data records, with one POST per stored record. Each record's bytes are
 * Base64-encoded into an EUIRDataRequest for its charger. A successful response deletes that
 * charger's rows from the matching DAO, so records that fail stay stored for a later run. The
 * missing-data pass starts only after the reporting loop has finished, and the Boolean result is
 * shared across both passes.
 */
package energyusage

import android.util.Base64
import app.data.dao.EnergyUsageMissingDataDao
import app.data.dao.EnergyUsageReportingDataDao
import app.messages.InfoEvent
import app.messages.UiMessageEvent
import app.messages.WarningEvent
import app.network.api.EnergyUsageApi
import app.powerconfig.UseCaseCoroutine
import app.analytics.AnalyticsDispatcher
import app.messages.ErrorEvent
import com.elmetec.android.xealnfc.repositories.network.requests.EUIRDataRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import logging.EventBus
import logging.LogHelper

/**
 * Runs through UseCaseCoroutine with Unit input and returns a Boolean. The two DAOs hold the
 * queued records, and apiService sends them.
 */
class SendEuirDataUseCase(
    private val apiService: EnergyUsageApi,
    private val euirLogRepository: EnergyUsageReportingDataDao,
    private val missingLogRepository: EnergyUsageMissingDataDao,
    private val logger: LogHelper,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

    init {
        logger.setTag("[SendEUIRDataUseCase]")
    }

    override suspend fun executeAsCoroutineInternal(input: Unit): Boolean {

        // Starts false and is set true when any post succeeds, in either pass; a failed record
        // never resets it.
        var result = false

        logger.debugFormatted("Start sending EUIR data")

        // A null or empty result from getAll skips the loop, so this pass sends nothing.
        val euirData = euirLogRepository.getAll()

        euirData?.forEach { euirLogEntityEntity ->
            var response: BaseApiResponse<*>? = null

            val message = "Send EUIR logs, for charger = ${euirLogEntityEntity.chargerId}"
            logger.debugFormatted(message)
            AnalyticsDispatcher.onResult(UiMessageEvent(message, 6))

            val chargerId = euirLogEntityEntity.chargerId
            val logs = euirLogEntityEntity.logs
            if (logs != null) {
                // Encodes the raw log bytes as text for the request; for example, 3 bytes become 4
                // characters.
                val encoded = Base64.encodeToString(logs, Base64.DEFAULT)
                response = apiService.postEnergyUsage(EUIRDataRequest(chargerId, encoded))
            } else {
                val message = "Unable to to send EUIR logs, no any data from charger = $chargerId in DB"
                logger.debugFormatted(message)
                AnalyticsDispatcher.onResult(ErrorEvent(message))
            }

            if (response != null && response.success) {
                logger.debugFormatted("EUIR Data sent")
                // Deletes only after the server reports success, and it deletes by charger id
                // rather than by the entity itself.
                euirLogRepository.deleteByChargerId(euirLogEntityEntity.chargerId)
                logger.debugFormatted("EUIR Data for charger = ${euirLogEntityEntity.chargerId} deleted from DB")
                result = true
            } else {
                logger.debugFormatted("Unable to to send EUIR data, some network problem")
            }

        }

        logger.debugFormatted("End sending EUIR data")
        logger.debugFormatted("Start sending missing EUIR data")

        val missingEuirData = missingLogRepository.getAll()
        // Once set by a record without bytes, it stays set for the rest of the loop, so later
        // failures skip the network log line.
        var smthWrong = false

        missingEuirData?.forEach { missingDataEntity ->
            var response: BaseApiResponse<*>? = null

            val message = "Send EUIR missingLogs, for charger = ${missingDataEntity.chargerId}"
            logger.debugFormatted(message)
            AnalyticsDispatcher.onResult(InfoEvent(message))

            val chargerId = missingDataEntity.chargerId
            val missingLogs = missingDataEntity.missingLogs

            if (missingLogs != null) {
                val encoded = Base64.encodeToString(missingLogs, Base64.DEFAULT)
                response = apiService.postEnergyUsage(EUIRDataRequest(chargerId, encoded))
            } else {
                val message = "Unable to to send EUIR missingLogs, no any data from charger = $chargerId in DB"
                logger.debugFormatted(message)
                AnalyticsDispatcher.onResult(WarningEvent(message))
                smthWrong = true
                result = true
            }

            if (response != null && response.success) {
                logger.debugFormatted("EUIR missingLogs sent")
                // Same rule as the reporting pass: rows are removed only after a successful
                // response.
                missingLogRepository.deleteByChargerId(missingDataEntity.chargerId)
                logger.debugFormatted("EUIR missingLogs for charger = ${missingDataEntity.chargerId} deleted from DB")
                result = true
            } else if (!smthWrong){
                logger.debugFormatted("Unable to to send EUIR data, some network problem")
            }
        }

        logger.debugFormatted("End sending missing EUIR data")

        // True if any upload succeeded or any missing-data record had no bytes; false when both
        // tables were empty or every post failed.
        return result
    }
}
