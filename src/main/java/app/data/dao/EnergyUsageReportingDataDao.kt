package app.data.dao

import app.model.EnergyUsageIntervalReportingDataEntity

/**
 * Energy-usage interval records read from chargers and not yet uploaded.
 */
interface EnergyUsageReportingDataDao {

    /**
     * Inserts the record or replaces the one with the same key.
     */
    suspend fun upsert(entity: EnergyUsageIntervalReportingDataEntity)

    /**
     * Returns null when nothing is stored.
     */
    suspend fun getAll(): List<EnergyUsageIntervalReportingDataEntity>?

    suspend fun deleteByChargerId(chargerId: String)
}
