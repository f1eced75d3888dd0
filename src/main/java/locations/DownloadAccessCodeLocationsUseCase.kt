/*
 * Returns the user's locations: from the local table when offline, otherwise from the API, after
 * which the table is cleared and refilled from the response.
 */
package locations

import app.data.dao.LocationDao
import app.model.LocationEntity
import app.network.api.LocationApi
import app.powerconfig.UseCaseCoroutine
import app.util2.NetworkConnectionCheck
import logging.EventBus

class DownloadAccessCodeLocationsUseCase(
    private val repository: LocationApi,
    private val locationsStore: LocationDao,
    private val networkConnectionCheckUtil: NetworkConnectionCheck,
    eventBus: EventBus
) : UseCaseCoroutine<List<LocationEntity>, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(data: Unit): List<LocationEntity> {
        // Check for internet access.
        // If no internet access, return locally cached locations.
        if (!networkConnectionCheckUtil.isInternetAvailable()) {
            return locationsStore.getAllPowerGrids().toList()
        }

        // Download locations from the cloud
        val response = repository.getUserLocations()
        // A null from checkResponse returns an empty list and keeps the cached rows, since
        // clearing happens only after this point.
        val locations = checkResponse(response) ?: return listOf()

        // Replace the cached locations with the cloud results
        locationsStore.cleanUpPowerGrid()
        val cachedResults = locations.mapIndexed { index, location ->
            val locationCode = location.id!!
            val powerGrid = location.location
            // "PER_HOUR" is stored as 0 and "PER_UNIT" as 1. A missing location or any other text
            // is stored as -1.
            val chargingType = when (powerGrid?.chargingType) {
                "PER_HOUR" -> 0
                "PER_UNIT" -> 1
                else -> -1
            }
            LocationEntity(
                index.toLong(), locationCode,
                location.userLocationId, location.userId, location.favouriteName,
                powerGrid?.chargingLevel, powerGrid?.chargerType, chargingType,
                powerGrid?.chargingRate, powerGrid?.locationCode
            )
        }
        locationsStore.insertLocations(cachedResults)

        return cachedResults
    }
}
