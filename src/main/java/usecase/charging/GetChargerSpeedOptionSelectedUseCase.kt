/*
 * Reads the speed option the session user has stored as selected for one charger. It looks the
 * user up first, then queries by charger id plus that user's id.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserSelectedSpeedOptionDao
import app.model.UserSelectedChargerSpeedOptionEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetChargerSpeedOptionSelectedUseCase(
    val speedOptionRepository: UserSelectedSpeedOptionDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<UserSelectedChargerSpeedOptionEntity?, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(chargerId: String): UserSelectedChargerSpeedOptionEntity? {
        val user = sessionSource.getUser()
        // With no session user there is no id to query by, so the caller gets null instead of an
        // error.
        user ?: return null
        return speedOptionRepository.findOption(chargerId, user.userId)
    }
}
