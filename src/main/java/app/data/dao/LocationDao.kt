package app.data.dao

import app.model.LocationEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user's saved locations, as LocationDaoImpl implements them.
 */
interface LocationDao {

    suspend fun insertLocations(list: List<LocationEntity>)

    suspend fun getAllPowerGrids(): List<LocationEntity>

    fun observeAllPowerGrids(): Flow<List<LocationEntity>>

    suspend fun cleanUpPowerGrid()

    suspend fun updatePanelName(userLocationId: String)
}
