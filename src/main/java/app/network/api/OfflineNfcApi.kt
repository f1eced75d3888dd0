/*
 * Retrofit endpoints that fetch NFC schedules and user tokens for a position. Both take the same
 * nullable lat and lng, and Retrofit leaves a null one out of the query string.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerSchedulersResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface OfflineNfcApi {

    @GET("offline/nfc/schedules")
    suspend fun getNfcSchedules(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): BaseApiResponse<ChargerSchedulersResponse>

    @GET("offline/nfc/user-tokens")
    suspend fun getNfcUserTokens(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): BaseApiResponse<ChargerTokensResponse>
}
