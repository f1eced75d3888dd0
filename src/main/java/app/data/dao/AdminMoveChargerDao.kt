/*
 * Declares the Room queries for charger move records, which link a charger_id to a location_id and
 * carry isSent and isNewCharger flags. Reads without suspend block their caller. clearChargerMoves
 * deletes nothing; it sets isSent to 1, so those rows then appear in getSentChargers and drop out
 * of getNewChargers. saveCharger replaces a conflicting row.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.AdminMoveChargerToLocationEntity

@Dao
interface AdminMoveChargerDao {

    @Query("SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = :locationId")
    fun getChargersByLocation(locationId: String): List<AdminMoveChargerToLocationEntity>

    @Query("UPDATE AdminMoveChargerToLocationEntity SET location_id = :newLocationId WHERE charger_id = :chargerId")
    suspend fun updateChargerLocation(chargerId: String, newLocationId: String)

    @Query("UPDATE AdminMoveChargerToLocationEntity SET isSent = 1 WHERE charger_id = :chargerId")
    suspend fun clearChargerMoves(chargerId: String)

    @Query("DELETE FROM AdminMoveChargerToLocationEntity WHERE charger_id = :chargerId AND location_id = :locationId")
    suspend fun deleteChargerLink(chargerId: String, locationId: String)

    @Query("SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = :locationId AND isSent = 1")
    fun getSentChargers(locationId: String): List<AdminMoveChargerToLocationEntity>

    @Query("SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = :locationId AND isNewCharger = 1 AND isSent = 0")
    fun getNewChargers(locationId: String): List<AdminMoveChargerToLocationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveCharger(charger: AdminMoveChargerToLocationEntity)
}
