/*
 * Declares the Room queries for log upload rows: pruning by id distance, reading all rows,
 * insert-or-replace and deleting one row by id.
 */
package app.logupload

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LogFileDao {
    // Deletes every entry whose id is more than 172800000 below the given id
    @Query("DELETE FROM LogFileUploadEntity WHERE id IN (" +
            "   SELECT id FROM LogFileUploadEntity " +
            "   WHERE (:id - id) > 172800000)")
    /**
     * The comparison is strict: with id 200000000, a row with id 27200000 stays and one with id
     * 27199999 is deleted.
     */
    suspend fun deleteOlderThan(id: Long)

    @Query("SELECT * FROM LogFileUploadEntity")

    suspend fun getAll(): List<LogFile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(logFile: LogFile)

    @Query("DELETE FROM LogFileUploadEntity WHERE id = :id")
    suspend fun deleteById(id: Long)
}
