/*
 * Keeps the admin charger test rows in the AdminFakeData table: callers can replace the whole set
 * in one step or look up the row stored for one charger.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.AdminChargerTestingEntity

@Dao
interface AdminChargerTestingDao {
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertFakeData(entity: List<AdminChargerTestingEntity>)

    @Query("DELETE FROM AdminFakeData")
    suspend fun clearAllFakeData()

    @Query("SELECT * FROM AdminFakeData WHERE charger_id = :chargerId")
    suspend fun getTestingSession(chargerId: String): AdminChargerTestingEntity?

    @Transaction
    suspend fun clearAllFakeDataSaveFakeData(fakeData: ArrayList<AdminChargerTestingEntity>) {
        // Clearing first leaves only the given list in the table, and under @Transaction a failed
        // insert rolls the delete back.
        clearAllFakeData()

        insertFakeData(fakeData)
    }
}
