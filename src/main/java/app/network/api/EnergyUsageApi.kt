/*
 * Retrofit endpoints that upload energy-usage data and ask which logs and configs are missing near
 * a position.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.EUIRDataRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EnergyUsageIntervalResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EnergyUsageApi {

    /**
     * The trailing slash in the path is kept in the request URL.
     */
    @POST("energy-usage/")
    suspend fun postEnergyUsage(@Body body: EUIRDataRequest): BaseApiResponse<Any?>

    /**
     * lat and lng are non-null here, so both query parameters are always sent.
     */
    @GET("energy-usage/missing-logs-and-config")
    suspend fun getMissingLogsAndConfig(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): BaseApiResponse<EnergyUsageIntervalResponse>
}
