/*
 * Records, for the current user and a given charger, whether the boost charging speed is
 * available. The work runs as a coroutine through the UseCaseCoroutine base, which receives the
 * event bus.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SetChargingSpeedOptionsBoostAvailableUseCase(
    private val chargerRepository: UserTokensForChargerDao,
    private val settingsRepository: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, SetChargingSpeedOptionsBoostAvailableUseCase.Params>(eventBus) {

    data class Params(val chargerId: String, val available: Boolean)

    /**
     * Returns Unit in every case, so callers cannot tell whether a write happened or was skipped
     * for lack of a user.
     */
    override suspend fun executeAsCoroutineInternal(params: Params) {
        // Nothing is stored when there is no user or the user has no id
        settingsRepository.getUser()?.userId?.let {
            chargerRepository.updateBoostAvailable(
                chargerId = params.chargerId,
                userId = it,
                boostAvailable = params.available
            )
        }
    }
}
