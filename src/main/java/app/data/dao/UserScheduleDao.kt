package app.data.dao

import app.model.UserScheduleForChargerEntity

/**
 * Stores schedules per charger and user.
 */
interface UserScheduleDao {
    suspend fun insertSchedules(schedules: List<UserScheduleForChargerEntity>)

    suspend fun insertSchedule(entity: UserScheduleForChargerEntity)

    suspend fun getScheduleForCharger(
        chargerId: String,
        userId: String
    ): UserScheduleForChargerEntity?

    suspend fun deleteSchedulesForUser(userId: String)

    suspend fun getSchedulesForUser(userId: String): List<UserScheduleForChargerEntity>

    /**
     * Deletes first and then inserts, so the user's schedules end up matching the list exactly; an
     * empty list clears them all.
     */
    suspend fun updateUserSchedules(
        userId: String,
        schedules: ArrayList<UserScheduleForChargerEntity>
    ) {
        // Nothing here wraps the two calls in a transaction, so a failed insert puts the previous
        // schedules back before the error is passed on.
        val previous = getSchedulesForUser(userId)
        deleteSchedulesForUser(userId)
        try {
            insertSchedules(schedules)
        } catch (e: Exception) {
            deleteSchedulesForUser(userId)
            insertSchedules(previous)
            throw e
        }
    }
}
