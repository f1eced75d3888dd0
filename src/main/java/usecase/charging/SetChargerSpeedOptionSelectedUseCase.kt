/*
 * Stores the session user's chosen speed option for a charger as a selection entity. The argument
 * pair carries the charger id first and the option id second, and nothing is stored without a
 * session user.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserSelectedSpeedOptionDao
import app.model.UserSelectedChargerSpeedOptionEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class SetChargerSpeedOptionSelectedUseCase(
    val speedOptionRepository: UserSelectedSpeedOptionDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Pair<String, String>>(eventBus) {
    /**
     * The pair's order matters: the first value is the charger id and the second is the option id.
     */
    override suspend fun executeAsCoroutineInternal(selection: Pair<String, String>) {
        val user = sessionSource.getUser()

        if (user != null) {
            val entity = UserSelectedChargerSpeedOptionEntity(
                pk = selection.first.hashCode(),
                userId = user.userId,
                chargerId = selection.first,
                selectedOptionId = selection.second
            )
            // The upsert runs only inside the user check, so calls without a session user finish
            // silently with Unit.
            speedOptionRepository.upsert(entity)
        }
    }
}
