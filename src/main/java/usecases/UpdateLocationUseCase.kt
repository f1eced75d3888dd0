/*
 * Sends a location's latitude and longitude to getNfcUserTokens on the NFC API and returns that
 * call's result untyped.
 */
package usecases

import android.location.Location
import app.network.api.OfflineNfcApi
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class UpdateLocationUseCase(
    private val locationService: OfflineNfcApi,
    eventBus: EventBus
) : UseCaseCoroutine<Any?, Location?>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Location?): Any? {
        // A null location still makes the call, with both coordinates null.
        return  locationService.getNfcUserTokens(
            lat = params?.latitude,
            lng = params?.longitude)
    }
}
