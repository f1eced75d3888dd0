/*
 * Downloads the admin's locations from the server, sorts them by name and replaces the current
 * user's stored locations with them, then restores a selection. The old selected location id is
 * read before the old rows are deleted, because the delete would otherwise lose it. Nothing is
 * written when the response check gives null or when no user profile exists.
 */
package app.admin.usecase

import app.data.dao.AdminMultiLocationDao
import app.data.dao.UserDao
import app.model.AdminMultiLocationEntity
import app.network.api.AdminLocationApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.BaseAdminLocation
import logging.EventBus
import java.util.Comparator

class GetFromServerAdminMultiLocationUseCase(
  private val adminApi: AdminLocationApi,
  private val profileRepository: UserDao,
  private val locationRepository: AdminMultiLocationDao,
  eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {
  override suspend fun executeAsCoroutineInternal(params: Unit) {
    // When checkResponse yields null, the method returns here before any database read or write.
    val response = checkResponse(
      response = adminApi.getAdminLocations()
    ) ?: return

    // The profile may be null; the mapping below then uses an empty user id, but the early return
    // further down stops those entities from being saved.
    val profile = profileRepository.getUser()

    val adminLocationsEntities = response.locations
      .sortedWith(LocationNameComparator())
      .map {
        AdminMultiLocationEntity(
          userId = profile?.userId.orEmpty(),
          locationId = it.locationId,
          locationName = it.name,
          locationAddress = it.address,
          locationSelected = false,
          hasAccessToManufacturerLocation = response.hasAccessToManufacturerLocation
        )
      }

    // With no user, the work stops before the stored locations are touched.
    val userId = profile?.userId ?: return
    val selectedLocation = locationRepository.getSelectedLocation(userId)
    val oldSelectedLocationId = selectedLocation?.locationId

    // Deleting first means locations the server no longer returns disappear, rather than lingering
    // beside the new rows.
    locationRepository.deleteLocations(userId)
    locationRepository.updateLocations(adminLocationsEntities)

    // Keep the previously selected location, otherwise fall back to the first one
    if (oldSelectedLocationId != null &&
      adminLocationsEntities.any { it.locationId == oldSelectedLocationId }
    ) {
      locationRepository.selectLocation(
        locationId = oldSelectedLocationId,
        sessionId = userId
      )
    } else {
      // With no earlier selection still on the list, the first location in name order becomes selected; an empty
      // server list leaves nothing selected.
      if (adminLocationsEntities.isNotEmpty()) {
        locationRepository.selectLocation(adminLocationsEntities.first().locationId, userId)
      }
    }
  }

  class LocationNameComparator : Comparator<BaseAdminLocation> {
    /**
     * The parameter names are swapped, but the first argument is still compared with the second,
     * so the order is ascending by name; for example, "Beta" and "Alpha" come out as "Alpha", then
     * "Beta".
     */
    override fun compare(o2: BaseAdminLocation, o1: BaseAdminLocation): Int {
      return compareValues(o2.name, o1.name)
    }
  }
}
