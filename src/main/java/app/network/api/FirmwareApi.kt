/*
 * Retrofit endpoints that list pending firmware near a position and download a firmware artifact.
 */
package app.network.api

import okhttp3.ResponseBody
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.FirmwarePendingResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FirmwareApi {

    @GET("chargers/v2/firmware-versions/pending")
    suspend fun getPendingFirmware(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): BaseApiResponse<FirmwarePendingResponse>

    @GET("chargers/v2/firmware-versions/download")
    suspend fun downloadFirmware(@Query("artifactId") artifactId: String): ResponseBody
}
