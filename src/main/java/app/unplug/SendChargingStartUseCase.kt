/*
 * Reports the start of a charging session: it clears the stored session results, sends them to the
 * server, and saves the timestamp from the checked response as the last sync time, which
 * SendChargingEndUseCase later reads for its request.
 */
package app.unplug

import app.data.dao.ChargingDao
import app.featureflags.AppPreferences
import app.network.api.ChargingSessionApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.ChargingSessionStartRequest
import logging.EventBus

class SendChargingStartUseCase(
    private val preferencesHelper: AppPreferences,
    private val sessionRepository: ChargingDao,
    private val apiService: ChargingSessionApi,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(internalObj: Unit) {

        val sessionResult = sessionRepository.clearSessionResults()
        val request = ChargingSessionStartRequest(sessionResult as? String ?: "")
        val response = apiService.startChargingSession(request)
        // When checkResponse returns null, apply is skipped and the last sync time keeps its
        // earlier value.
        checkResponse(response)
            ?.apply {
                preferencesHelper.setLastSyncTime(timestamp)
            }
    }
}
