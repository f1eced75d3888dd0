/*
 * Returns the stored power-grid locations, or, when none are stored, whatever the download use
 * case returns.
 */
package locations

import app.data.dao.LocationDao
import app.model.LocationEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class GetLocationsUseCase(
    private val locationsRepository: LocationDao,
    private val getLocationAddress: DownloadAccessCodeLocationsUseCase,
    eventBus: EventBus
) : UseCaseCoroutine<List<LocationEntity>, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(params: Unit): List<LocationEntity> {
        val locationEntityFlow = locationsRepository.getAllPowerGrids()
        // Only an empty local list triggers the download, and its result is returned directly
        // without being stored by this method.
        if (locationEntityFlow.isNotEmpty()) {
            return locationEntityFlow.toList()
        } else {
            return getLocationAddress.executeAsCoroutine(Unit) ?: emptyList()
        }
    }
}
