/*
 * Declares Room access to the FeatureFlag table: one-shot and observed reads of all rows, a
 * replacing insert, a full delete, and a transaction that swaps the stored set for a new list.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.FeatureFlagEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FeatureFlagDao {
    @Query("SELECT * FROM FeatureFlag")
    suspend fun getAllFeatureFlags(): List<FeatureFlagEntity>

    @Query("SELECT * FROM FeatureFlag")
    fun observeFeatureFlags(): Flow<List<FeatureFlagEntity>>

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertAll(featureFlags: List<FeatureFlagEntity>)

    @Query("DELETE FROM FeatureFlag")
    suspend fun deleteAll()

    @Transaction
    suspend fun deleteAndSaveFeatureFlags(
        featureFlags: List<FeatureFlagEntity>,
    ) {
        // Under @Transaction, the delete and the insert commit together, so a failed insert rolls
        // the delete back.
        deleteAll()

        insertAll(featureFlags)
    }
}
