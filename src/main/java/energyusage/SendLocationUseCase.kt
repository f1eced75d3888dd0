/*
 * Sends a device location to the energy usage API and returns its response, which holds interval
 * data for chargers. It runs through the UseCaseCoroutine base class, which is built with the
 * event bus.
 */
package energyusage

import android.location.Location
import app.powerconfig.UseCaseCoroutine
import app.network.api.EnergyUsageApi
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EnergyUsageIntervalResponse
import logging.EventBus

class SendLocationUseCase(
    private val locationService: EnergyUsageApi, eventBus: EventBus
) : UseCaseCoroutine<BaseApiResponse<EnergyUsageIntervalResponse>, Location>(eventBus) {
    /**
     * Only the latitude and longitude of the Location are sent.
     */
    override suspend fun executeAsCoroutineInternal(params: Location) =
        locationService.getMissingLogsAndConfig(params.latitude, params.longitude)
}
