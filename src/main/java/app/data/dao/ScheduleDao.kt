package app.data.dao

import app.model.ScheduleEntity

/**
 * Schedule storage keyed by charger id.
 */
interface ScheduleDao {

    suspend fun deleteAllSchedules()

    suspend fun saveSchedules(schedules: List<ScheduleEntity>)

    /**
     * Returns null when the charger has no schedule.
     */
    suspend fun getScheduleForCharger(chargerId: String): ScheduleEntity?

    suspend fun deleteScheduleForCharger(chargerId: String)
}
