package app.data.dao

import app.model.EnergyUsageIntervalMissingDataEntity

/**
 * Missing energy-usage records read from chargers and not yet uploaded.
 */
interface EnergyUsageMissingDataDao {

    /**
     * Inserts the record or replaces the one with the same key.
     */
    suspend fun upsert(entity: EnergyUsageIntervalMissingDataEntity)

    /**
     * Returns null when nothing is stored.
     */
    suspend fun getAll(): List<EnergyUsageIntervalMissingDataEntity>?

    suspend fun deleteByChargerId(chargerId: String)
}
