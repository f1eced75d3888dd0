/*
 * Adds a location for the user through the API and, when checkResponse yields a result, clears the
 * location table and reruns the access-code download so the cache is rebuilt before that result is
 * returned.
 */
package locations

import app.data.dao.LocationDao
import app.network.api.LocationApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.AddLocationToUserRequest
import com.elmetec.android.xealnfc.repositories.network.responses.LocationWithCodeResponse
import logging.EventBus

class AddLocationUseCase(
    private val repository: LocationApi,
    private val downloadAccessCodeLocations: DownloadAccessCodeLocationsUseCase,
    private val locationsStore: LocationDao,
    eventBus: EventBus
) : UseCaseCoroutine<LocationWithCodeResponse?, AddLocationToUserRequest>(eventBus) {
    override suspend fun executeAsCoroutineInternal(
        data: AddLocationToUserRequest
    ): LocationWithCodeResponse? {
        val response = repository.addUserLocation(data)
        // A null from checkResponse ends the call here and leaves the local cache untouched.
        val locationWithCode = checkResponse(response) ?: return null
        locationsStore.cleanUpPowerGrid()
        downloadAccessCodeLocations.executeAsCoroutine(Unit)
        return locationWithCode
    }
}
