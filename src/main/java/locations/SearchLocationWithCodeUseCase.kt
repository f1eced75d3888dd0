/*
 * Searches for a location by numeric code through LocationApi and runs the raw result through
 * checkResponse before returning it.
 */
package locations

import app.network.api.LocationApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.SearchLocationResponse
import logging.EventBus

class SearchLocationWithCodeUseCase(
    private val searchApi: LocationApi,
    eventBus: EventBus
) : UseCaseCoroutine<SearchLocationResponse?, Int>(eventBus) {

    private suspend fun searchByCode(code: Int): SearchLocationResponse? {

        val result = searchApi.searchLocationByCode(code)
        return checkResponse(result)
    }

    /**
     * The Int params value is the code itself and is passed through unchanged.
     */
    override suspend fun executeAsCoroutineInternal(params: Int): SearchLocationResponse? {
        return searchByCode(params)
    }
}
