/*
 * Retrofit endpoints for chargers: rename one, fetch a photo URL, move one, and list tested
 * chargers. Every path starts with a slash, so Retrofit resolves it from the host root and ignores
 * any path in the base URL.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.NewChargerNameRequest
import com.elmetec.android.xealnfc.repositories.network.requests.RenamedChargerNameRequest
import com.elmetec.android.xealnfc.repositories.network.responses.AwsUploadDetailsResponse
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargersTestingStatusResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EmptyApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.MoveChargerToLocationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ChargerService {

    /**
     * The charger is named in the path, while the body carries the rename data.
     */
    @POST("/api/chargers/{chargerId}/rename")
    suspend fun renameCharger(
        @Path("chargerId") chargerId: String,
        @Body body: RenamedChargerNameRequest
    ): BaseApiResponse<EmptyApiResponse>

    @GET("/api/chargers/{chargerId}/photo/url")
    suspend fun getChargerPhotoUrl(
        @Path("chargerId") chargerId: String
    ): BaseApiResponse<AwsUploadDetailsResponse>

    @POST("/api/chargers/move")
    suspend fun moveCharger(
        @Body body: NewChargerNameRequest
    ): BaseApiResponse<MoveChargerToLocationResponse>

    /**
     * Takes no parameters and, unlike the other calls here, goes through the v2 prefix.
     */
    @GET("/api/v2/chargers/tested-chargers")
    suspend fun getTestedChargers(): BaseApiResponse<ChargersTestingStatusResponse>

}
