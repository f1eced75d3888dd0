/*
 * Retrofit endpoints that upload offline session ledgers and fetch the ones missing near a
 * position.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.LedgersFromNfcRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.MissingLedgersResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OfflineLedgerApi {

    /**
     * The result is typed Any, so its payload is not mapped to any class.
     */
    @POST("offline/sessions")
    suspend fun uploadOfflineSessions(@Body body: LedgersFromNfcRequest): BaseApiResponse<Any>

    /**
     * Retrofit drops a null lat or lng from the query, so the request can go out with neither
     * coordinate.
     */
    @GET("offline/nfc/sessions/missing")
    suspend fun getMissingSessions(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): BaseApiResponse<MissingLedgersResponse>
}
