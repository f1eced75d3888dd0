/*
 * Room queries over the locations table, where every query is scoped by sessionId and the
 * isSelected flag marks the chosen location. Reads and single-row updates stand alone, while
 * setNewSelectedLocation chains the unselect and select updates so that switching moves the flag
 * from the old row to the new one.
 */
package app.data.dao

import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.model.AdminMultiLocationEntity

interface AdminMultiLocationDao {
    @Query("SELECT * from locations where sessionId = :sessionId")
    fun getLocations(sessionId: String): List<AdminMultiLocationEntity>

    /**
     * Returns null when no row in the session has isSelected set; if several do, Room returns the
     * first row the query yields.
     */
    @Query("SELECT * from locations WHERE sessionId = :sessionId AND isSelected = 1")
    suspend fun getSelectedLocation(sessionId: String): AdminMultiLocationEntity?

    @Query("UPDATE locations SET isSelected = 0 where locationId = :locationId AND sessionId = :sessionId")
    suspend fun unselectLocation(locationId: String, sessionId: String)

    @Query("UPDATE locations SET isSelected = 1 where locationId = :locationId AND sessionId = :sessionId")
    suspend fun selectLocation(locationId: String, sessionId: String)

    @Query("UPDATE locations SET rateNotification = 0 where locationId = :locationId AND sessionId = :sessionId")
    suspend fun clearRateNotification(locationId: String, sessionId: String)

    /**
     * The Transaction annotation makes the read, unselect and select commit together, so no reader
     * sees the old and new rows both selected. Reselecting the current location clears its flag
     * and sets it again, leaving it selected.
     */
    @Transaction
    suspend fun setNewSelectedLocation(locationId: String, sessionId: String) {
        val selectedLocation = getSelectedLocation(sessionId)
        val selectedLocationId = selectedLocation?.locationId
        if (selectedLocationId != null) {
            unselectLocation(selectedLocationId, sessionId)
        }
        selectLocation(locationId, sessionId)
    }

    @Update
    suspend fun updateLocations(locations: List<AdminMultiLocationEntity>?)

    @Query("DELETE FROM locations WHERE sessionId = :sessionId")
    suspend fun deleteLocations(sessionId: String)
}
