/*
 * Marks one speed option on a charger as selected or not for the session user. It resolves the
 * user first, then writes the flag through the tokens DAO.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SetBoostChargerSpeedOptionDisabledSelectedUseCase(
    val chargerRepository: UserTokensForChargerDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, SetBoostChargerSpeedOptionDisabledSelectedUseCase.Params>(eventBus) {
    override suspend fun executeAsCoroutineInternal(params: Params) {
        val user = sessionSource.getUser()

        // With no session user nothing is written and no error is raised, so the caller sees the
        // same Unit result either way.
        user?.let { u ->
            chargerRepository.updateTokenOption(params.chargerId, u.userId, params.optionId, params.selected)
        }
    }

    /**
     * Identifies the charger and option to update, and carries the selected flag to store for
     * them.
     */
    data class Params(val chargerId: String, val optionId: String, val selected: Boolean)
}
