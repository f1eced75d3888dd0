/*
 * Reports the end of a charging session to the server: it clears the stored session results, sends
 * them with the last sync time, and then resets the preference counters.
 */
package app.unplug

import app.data.dao.ChargingDao
import app.featureflags.AppPreferences
import app.network.api.ChargingSessionApi
import com.elmetec.android.xealnfc.repositories.network.requests.ChargingSessionEndRequest
import logging.EventBus
import app.powerconfig.UseCaseCoroutine

class SendChargingEndUseCase(
    private val preferencesHelper: AppPreferences,
    private val sessionRepository: ChargingDao,
    private val apiService: ChargingSessionApi,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, String>(eventBus) {

    override suspend fun executeAsCoroutineInternal(internalObj: String) {
        val sessionResult = sessionRepository.clearSessionResults()
        // A null result from clearing is sent as an empty string. The counters are reset only
        // after the request call returns, so a call that throws leaves them unchanged.
        val request = ChargingSessionEndRequest(sessionResult as? String ?: "", preferencesHelper.getLastSyncTime())
        apiService.endChargingSession(request)
        preferencesHelper.resetCounters()
    }
}
