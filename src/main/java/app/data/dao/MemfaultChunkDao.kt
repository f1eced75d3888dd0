/*
 * Declares Room access to stored chunks: insert a batch with replace on conflict, delete one
 * chunk, list each distinct deviceId once, and fetch all chunks for a device.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.MemfaultChunkEntity

@Dao
interface MemfaultChunkDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChunks(chunks: List<MemfaultChunkEntity>)

    @Delete
    suspend fun deleteChunk(chunk: MemfaultChunkEntity)

    @Query("SELECT distinct(deviceId) FROM MemfaultChunkEntity")
    fun getDeviceIds(): List<String>

    @Query("SELECT * FROM MemfaultChunkEntity where deviceId = :deviceId")
    suspend fun getChunks(deviceId: String): List<MemfaultChunkEntity>
}
