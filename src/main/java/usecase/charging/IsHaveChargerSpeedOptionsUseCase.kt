/*
 * Reports whether the session user has at least one named speed option on a charger. A missing
 * user or a null token list both give false.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class IsHaveChargerSpeedOptionsUseCase (
    val chargerRepository: UserTokensForChargerDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(chargerId: String): Boolean {
        val user = sessionSource.getUser()
        user ?: return false

        val tokens = chargerRepository.getTokenByChargerAndUser(chargerId, user.userId)
        tokens ?: return false
        // Options with an empty name are ignored: names "" and "Fast" give true, while all-empty
        // names or an empty list give false.
        return tokens.any { it.optionName.length > 0 }
    }
}
