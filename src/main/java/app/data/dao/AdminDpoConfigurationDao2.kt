/*
 * Declares suspend and Flow access to power-grid location relations, plus panel-name, cleanup and
 * charger-pruning operations.
 */
package app.data.dao

import app.model.*
import kotlinx.coroutines.flow.Flow

interface AdminDpoConfigurationDao2 {
    suspend fun getAllPowerGrids(): List<LocationWithPanelsRelation>?

    fun observeAllPowerGrids(): Flow<List<LocationWithPanelsRelation>>

    suspend fun updatePanelName(panelId: String)

    suspend fun cleanUpPowerGrid()

    suspend fun deleteChargersNotIn(breakerIds: List<String?>)
}
