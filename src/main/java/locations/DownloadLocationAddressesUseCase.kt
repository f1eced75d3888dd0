/*
 * Looks up locations near the device's last known position and stores their addresses and charger
 * links in two tables. Any failure is logged rather than thrown. Each response location yields one
 * address row, plus one charger row per charger, all keyed by its locationId.
 */
package locations

import app.data.dao.LocationAddressDao
import app.data.dao.SubscriptionPlanDao
import app.util2.LocationProvider
import app.util2.getLastLocation
import app.model.ChargerLocationEntity
import app.model.LocationAddressEntity
import app.network.api.LocationApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.SearchLocationResponse
import logging.EventBus
import logging.LogHelper

class DownloadLocationAddressesUseCase(
    private val repository: LocationApi,
    private val addressStore: LocationAddressDao,
    private val locationSearchWriter: SubscriptionPlanDao,
    private val locationFinder: LocationProvider,
    eventBus: EventBus,
    private val errorLogger: LogHelper
) : UseCaseCoroutine<Unit, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(data: Unit) {
        try {
            // With no last known position, it stops before any network request.
            val coords = locationFinder.getLastLocation() ?: return

            val response = repository.searchLocationByCoords(coords.latitude, coords.longitude)

            val locationAddresses = arrayListOf<LocationAddressEntity>()
            val chargerLocations = arrayListOf<ChargerLocationEntity>()

            (response.responseData as SearchLocationResponse?)?.locations?.forEach {
                // Locations without an id are skipped, so neither their address nor their chargers
                // are stored.
                val locationId = it.locationId ?: return@forEach
                val address = it.address

                locationAddresses.add(
                    LocationAddressEntity(
                        locationId, it.name, address?.country, address?.addressLine1,
                        address?.addressLine2, address?.city,
                        address?.state, address?.zipCode
                    )
                )

                val chargers = it.chargers
                chargers?.forEach { charger ->
                    chargerLocations.add(ChargerLocationEntity(charger, locationId))
                }
            }

            // Addresses are written first, so a failure in the charger insert leaves the address
            // rows stored.
            addressStore.insertAddresses(locationAddresses)
            locationSearchWriter.insertChargers(chargerLocations)
        } catch (e: Exception) {
            errorLogger.errorFormatted("Error fetching location addresses and/or inserting into db: ${e.message}")
        }
    }
}
