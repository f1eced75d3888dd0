/*
 * Builds a short charger description from the session user's schedule for a charger. The schedule
 * is fetched by charger id and user id, and only its charger id, name and location are kept.
 */
package usecase.charging

import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.powerconfig.UseCaseCoroutine
import app.tags.ChargerInfo
import logging.EventBus

class GetChargerTagUseCase(
    val chargerRepository: UserScheduleDao,
    val sessionSource: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<ChargerInfo?, String>(eventBus) {
    override suspend fun executeAsCoroutineInternal(chargerId: String): ChargerInfo? {
        val user = sessionSource.getUser()
        if (user == null) return null

        val schedule = chargerRepository.getScheduleForCharger(chargerId, user.userId)
        // A charger with no schedule for this user yields null, so callers cannot tell this case
        // from a missing user.
        if (schedule == null) return null

        // Only three schedule fields are copied into ChargerInfo.
        return ChargerInfo(schedule.chargerId, schedule.chargerName, schedule.locationName)
    }
}
