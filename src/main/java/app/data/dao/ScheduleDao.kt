/*
 * Declares suspending operations that save MissingLedgersEntity lists and look up or delete
 * entries by charger id.
 */
package app.data.dao

import app.model.MissingLedgersEntity

interface ScheduleDao {

    suspend fun saveSchedule()

    suspend fun saveSchedules(schedules: List<MissingLedgersEntity>)

    suspend fun getScheduleForCharger(chargerId: String): MissingLedgersEntity?

    suspend fun deleteScheduleForCharger(chargerId: String)
}
