package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.FeeInformationEntity
import kotlinx.coroutines.flow.Flow

/**
 * Stores FeeInformationEntity rows.
 */
@Dao
interface SetupDao {

    /**
     * A row with the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertFeeInformation(feeInformation: FeeInformationEntity)

    @Query("DELETE FROM FeeInformationEntity WHERE sessionId = :sessionId")
    suspend fun deleteBySessionId(sessionId: String)

    /**
     * Emits again on every FeeInformationEntity table change; null when the table is empty.
     */
    @Query("SELECT * FROM FeeInformationEntity")
    fun getFeeInformationFlow(): Flow<FeeInformationEntity?>

}
