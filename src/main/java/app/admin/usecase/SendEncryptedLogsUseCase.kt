/*
 * Uploads the stored encrypted logs to the offline logs API with one request per charger. A
 * charger's logs are deleted only after its upload succeeds. Each log's missing sessions bytes are
 * Base64-encoded into the request list.
 */
package app.admin.usecase

import android.util.Base64
import app.data.dao.EncryptedLogDao
import app.network.api.OfflineLogsApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.EncryptedLogsRequest
import logging.EventBus

// Uploads the stored encrypted logs, grouped by charger
class SendEncryptedLogsUseCase(
  private val logRepository: EncryptedLogDao,
  private val apiService: OfflineLogsApi,
  eventBus: EventBus) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

  override suspend fun executeAsCoroutineInternal(params: Unit): Boolean {
    var hasAnySuccess = false
    var hasAnyFailure = false

    // A null result from the DAO ends the run early with true, and no request is sent.
    val encryptedLogs = logRepository.getEncryptedLogs() ?: return true
    val logsMap = encryptedLogs.groupBy { it.chargerId }

    // A failed response for one charger doesn't stop the others, but an exception from the API
    // call propagates and ends the loop.
    logsMap.forEach { (chargerId, logs) ->
      val missingSessions = logs.map { Base64.encodeToString(it.missingSessions, Base64.DEFAULT) }
      val request = EncryptedLogsRequest(chargerId, missingSessions)
      val response = apiService.uploadOfflineLogs(request)

      if (response.success) {
        logRepository.deleteLogsForCharger(chargerId)
        hasAnySuccess = true
      } else {
        hasAnyFailure = true
      }
    }

    // Returns true when every charger succeeded or there were no logs; for example, two chargers
    // with one failure give false.
    return (hasAnySuccess && !hasAnyFailure) || logsMap.isEmpty()
  }
}
