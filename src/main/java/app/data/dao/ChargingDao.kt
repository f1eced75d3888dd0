/*
 * Declares the data-access contract for the two charging tables. It offers suspend writes and
 * one-shot reads, plus Flow observers that emit the current row, or null when there is none.
 * ChargingDao_Impl implements it on Room.
 */
package app.data.dao

import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import kotlinx.coroutines.flow.Flow

interface ChargingDao {

    suspend fun insertChargingInfo(entity: CurrentChargingInfoEntity)

    suspend fun upsertSessionResult(entity: ChargingSessionResultEntity)

    fun observeChargingInfo(): Flow<CurrentChargingInfoEntity?>

    fun observeSessionResult(): Flow<ChargingSessionResultEntity?>

    suspend fun deleteChargingInfo()

    /**
     * In ChargingDao_Impl this is an UPDATE on row 1 only, so nothing changes while that row is
     * missing.
     */
    suspend fun updateIsCharging(isCharging: Boolean)

    suspend fun updateChargingUsage(
        consumedKwh: Double,
        dtTimesPrice: Double,
        consumedKwhTimesPrice: Double
    )

    suspend fun clearSessionResults(): Any?

    suspend fun getChargingInfo(): CurrentChargingInfoEntity?

    suspend fun getSessionResult(): ChargingSessionResultEntity?

    suspend fun insertSessionResult()
}
