/*
 * Splits an optional Location into latitude and longitude and returns whatever the repository's
 * loadForCoordinates gives for them.
 */
package app.usecase.location

import android.location.Location
import app.location.LocationRepository
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

/**
 * A use case that hands the coordinates of a location, or nulls if there is none, to the [LocationRepository]
 */
class LoadForLocationUseCase(
    private val locationRepository: LocationRepository,
    eventBus: EventBus,
) : UseCaseCoroutine<Any?, Location?>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Location?): Any? {
        // A null Location makes both coordinates null, and they are still passed on rather than
        // skipped.
        val latitude: Double? = params?.latitude
        val longitude: Double? = params?.longitude
        return locationRepository.loadForCoordinates(latitude, longitude)
    }
}
