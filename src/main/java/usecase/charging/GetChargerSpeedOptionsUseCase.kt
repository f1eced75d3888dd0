/*
 * Lists the speed options available to the session user on one charger. The options are fetched by
 * charger id plus the user's id, and the call returns null when no user is present.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.model.UserChargerSpeedOption
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetChargerSpeedOptionsUseCase(
    val speedOptionRepository: UserTokensForChargerDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<List<UserChargerSpeedOption>?, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(chargerId: String):List<UserChargerSpeedOption>? {
        val user = sessionSource.getUser()
        user ?: return null
        // The DAO's own nullable list is passed through unchanged, so null and an empty list both
        // reach the caller.
        return speedOptionRepository.getTokenByChargerAndUser(chargerId, user.userId)
    }
}
