package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.SetupEntity
import kotlinx.coroutines.flow.Flow

/**
 * Stores SetupEntity rows.
 */
@Dao
internal interface SetupDao {

    /**
     * A row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(entity: SetupEntity)

    @Query("DELETE FROM SetupEntity WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Emits again on every SetupEntity table change; null when the table is empty.
     */
    @Query("SELECT * FROM SetupEntity")
    fun observe(): Flow<SetupEntity?>

}
