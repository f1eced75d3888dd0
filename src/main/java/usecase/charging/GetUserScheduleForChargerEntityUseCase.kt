/*
 * Returns the session user's full schedule entity for one charger, looked up by charger id and
 * user id. It works like GetChargerTagUseCase but without narrowing the result.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.model.UserScheduleForChargerEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetUserScheduleForChargerEntityUseCase(
    val scheduleRepository: UserScheduleDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<UserScheduleForChargerEntity?, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(chargerId: String): UserScheduleForChargerEntity? {
        val user = sessionSource.getUser()
        if (user == null) return null

        val schedules = scheduleRepository.getScheduleForCharger(chargerId, user.userId)
        // A null from the DAO, meaning no schedule, passes straight through, just as a missing
        // user does.
        return schedules
    }
}
