package app.data.dao

import app.model.EnergyUsageIntervalSetupEntity

/**
 * Energy-usage interval setup per charger, as EnergyUsageIntervalSetupDaoImpl implements it.
 */
interface EnergyUsageIntervalSetupDao {

    suspend fun insertAll(entities: List<EnergyUsageIntervalSetupEntity>)

    suspend fun deleteAll()

    suspend fun getByChargerId(chargerId: String): EnergyUsageIntervalSetupEntity?
}
