package app.data.dao

import app.model.AdminNewChargerPhotoEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerDataModel
import app.model.BreakerEntity
import app.model.LocationEntity2
import app.model.LocationWithPanelsRelation
import app.model.PanelDataModel
import app.model.PanelEntity
import kotlinx.coroutines.flow.Flow

/**
 * Power-grid (DPO) configuration of a location: the grid, its panels, breakers, chargers and the
 * chargers' photos. AdminDpoConfigurationDaoImpl runs the queries.
 */
interface AdminDpoConfigurationDao {
    suspend fun getChargerPhotos(locationId: String): List<AdminNewChargerPhotoEntity>

    suspend fun deleteChargerPhoto(photoId: String)

    suspend fun deleteChargerPhotos(chargerId: String)

    suspend fun getPhotoByCharger(chargerId: String): AdminNewChargerPhotoEntity?

    suspend fun getLedgers(locationId: String): List<LocationWithPanelsRelation>

    fun observeLedgers(locationId: String): Flow<List<PanelDataModel>>

    suspend fun insertLedger(location: LocationEntity2)

    suspend fun deleteLedger(locationId: String)

    suspend fun getDpoConfiguration(locationId: String): LocationWithPanelsRelation?

    fun observeDpoConfiguration(locationId: String): Flow<LocationWithPanelsRelation?>

    suspend fun getAllPowerGrids(): List<LocationWithPanelsRelation>

    suspend fun getDpoConfigurationByCharger(locationId: String): LocationWithPanelsRelation?

    suspend fun insertDpoConfiguration(proxy: PanelEntity)

    suspend fun updateDpoConfiguration(locationId: String, proxyId: String)

    suspend fun getBreakerByName(panelId: String, breakerName: String): BreakerEntity?

    suspend fun getPanelByName(locationId: String, panelName: String): PanelEntity?

    suspend fun insertPanel(panel: AdminPowerGridChargerEntity)

    suspend fun insertBreaker(breaker: BreakerEntity)

    suspend fun getChargerById(deviceId: String): AdminPowerGridChargerEntity?

    suspend fun getPowerGridPanels(locationId: String): List<PanelDataModel>

    suspend fun getPanels(locationId: String): List<PanelEntity>

    suspend fun deletePanelsForLocation(locationId: String)

    suspend fun getPowerGrid(locationId: String): LocationEntity2?

    suspend fun getBreakersForPanels(panelIds: List<String>): List<BreakerEntity>

    suspend fun getChargersForBreaker(breakerId: String): List<AdminPowerGridChargerEntity>

    fun observePanels(locationId: String): Flow<List<PanelEntity>>

    fun observeBreakers(locationId: String): Flow<List<BreakerDataModel>>

    suspend fun getBreakerData(breakerId: String): BreakerDataModel

    suspend fun getBreakerGroups(networkId: String): List<BreakerDataModel>

    suspend fun getUnassignedBreakerIds(locationId: String): List<String>

    suspend fun deleteChargersForBreaker(breakerId: String)

    suspend fun deleteBreakersForPanel(panelId: String)

    suspend fun deleteBreaker(breakerId: String)

    suspend fun deleteCharger(deviceId: String)

    suspend fun deletePowerGridPanels()

    suspend fun deletePowerGridChargers()

    /**
     * Clears the stored panels and chargers; the Impl runs it in one transaction.
     */
    suspend fun cleanUpPowerGrid() {
        deletePowerGridPanels()
        deletePowerGridChargers()
    }
}
