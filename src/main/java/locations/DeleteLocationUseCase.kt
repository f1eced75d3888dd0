/*
 * Deletes one of the user's locations. It needs a stored user, wipes that user's local tokens and
 * schedules, then asks the API to delete, and touches the location cache only when checkResponse
 * yields a result.
 */
package locations

import app.data.dao.LocationDao
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.data.dao.UserTokensForChargerDao
import app.network.api.LocationApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.LocationsResponse
import logging.EventBus

class DeleteLocationUseCase(
    private val repository: LocationApi,
    private val locationStore: UserDao,
    private val userLocationStore: UserTokensForChargerDao,
    private val locationAddressStore: UserScheduleDao,
    private val locationCache: LocationDao,
    eventBus: EventBus
) : UseCaseCoroutine<LocationsResponse?, DeleteLocationUseCase.LocationIdRequest>(eventBus) {
    override suspend fun executeAsCoroutineInternal(data: LocationIdRequest): LocationsResponse? {
        // Without a stored user, nothing is deleted locally or remotely, and null is returned.
        val userId = locationStore.getUser()?.userId ?: return null

        // These local deletions run before the network call, so they stay in effect even when the
        // request later fails.
        userLocationStore.deleteUserTokens(userId)
        locationAddressStore.deleteSchedulesForUser(userId)

        val response = repository.deleteUserLocation(data.locationId)
        val locationsResponse = checkResponse(response)
        if (locationsResponse != null) {
            locationCache.updatePanelName(data.locationId)
        }

        return locationsResponse
    }

    class LocationIdRequest(val locationId: String)
}
