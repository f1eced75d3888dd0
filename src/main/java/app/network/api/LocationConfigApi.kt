/*
 * Retrofit endpoints for a location's power-grid and mesh-network configuration, and for uploading
 * mesh test data. Every call names the location through the same locationId path segment. GET and
 * POST share each config path, so the HTTP method alone picks read or write.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.MeshNetworkConfigRequest
import com.elmetec.android.xealnfc.repositories.network.requests.MeshNetworkTestDataRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.MeshNetworkConfigResponse
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridConfigRequest
import com.elmetec.android.xealnfc.repositories.network.responses.PowerGridConfigResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LocationConfigApi {

    @GET("power-grid/configs/{locationId}")
    suspend fun getPowerGridConfig(@Path("locationId") locationId: String): BaseApiResponse<PowerGridConfigResponse>

    /**
     * Posts to the path that getPowerGridConfig reads and returns the same response type.
     */
    @POST("power-grid/configs/{locationId}")
    suspend fun updatePowerGridConfig(
        @Path("locationId") locationId: String,
        @Body body: PowerGridConfigRequest
    ): BaseApiResponse<PowerGridConfigResponse>

    @GET("mesh-networks/configs/{locationId}")
    suspend fun getMeshNetworkConfig(@Path("locationId") locationId: String): BaseApiResponse<MeshNetworkConfigResponse>

    /**
     * Shares its path with getMeshNetworkConfig and returns the same response type.
     */
    @POST("mesh-networks/configs/{locationId}")
    suspend fun createMeshNetworkConfig(
        @Path("locationId") locationId: String,
        @Body body: MeshNetworkConfigRequest
    ): BaseApiResponse<MeshNetworkConfigResponse>

    /**
     * No return type, so any body is discarded; a non-2xx status still throws from the suspend
     * call.
     */
    @POST("mesh-networks/test-data/{locationId}")
    suspend fun uploadMeshNetworkTestData(
        @Path("locationId") locationId: String,
        @Body body: MeshNetworkTestDataRequest
    )
}
