/*
 * Retrofit endpoints that start and end a charging session, each posting a request body to a path
 * relative to the base URL.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.ChargingSessionEndRequest
import com.elmetec.android.xealnfc.repositories.network.requests.ChargingSessionStartRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargingSessionStartedResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EmptyApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ChargingSessionApi {

    @POST("sessions/start")
    suspend fun startChargingSession(@Body body: ChargingSessionStartRequest): BaseApiResponse<ChargingSessionStartedResponse>

    /**
     * Returns the wrapper around an empty response; a non-2xx status surfaces as an exception from
     * the suspend call.
     */
    @POST("sessions/end")
    suspend fun endChargingSession(@Body body: ChargingSessionEndRequest): BaseApiResponse<EmptyApiResponse>
}
