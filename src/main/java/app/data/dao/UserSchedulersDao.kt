/*
 * Declares suspend access to stored EncryptedLogsFromNfc schedule records, including deletion by
 * charger id.
 */
package app.data.dao

import app.model.EncryptedLogsFromNfc

interface UserSchedulersDao {

    suspend fun getAll(): Any?

    suspend fun clearSchedules()

    suspend fun insertSchedules(schedules: List<EncryptedLogsFromNfc>)

    suspend fun deleteSchedulesForCharger(chargerId: String)
}
