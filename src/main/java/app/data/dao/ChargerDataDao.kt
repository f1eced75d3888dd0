package app.data.dao

import app.model.EnergyUsageIntervalSetupEntity

/**
 * The energy-usage interval setup DAO as the charger commands see it (AppDatabase builds
 * EnergyUsageIntervalSetupDaoImpl for it).
 */
interface ChargerDataDao : EnergyUsageIntervalSetupDao {

    /**
     * The charger's setup row, or null; callers read the record from this call.
     */
    suspend fun deleteByChargerId(chargerId: String): EnergyUsageIntervalSetupEntity? =
        getByChargerId(chargerId)
}
