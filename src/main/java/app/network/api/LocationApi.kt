/*
 * Retrofit endpoints to search locations by code or by coordinates, and to list, add and delete
 * the user's locations. Most paths are relative to the base URL, but searchLocationByCoords starts
 * with a slash and so resolves from the host root.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.AddLocationToUserRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.LocationWithCodeResponse
import com.elmetec.android.xealnfc.repositories.network.responses.LocationsResponse
import com.elmetec.android.xealnfc.repositories.network.responses.SearchLocationResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApi {

    /**
     * The Int code goes out as its decimal text, e.g. 42 becomes code=42.
     */
    @GET("locations/search/")
    suspend fun searchLocationByCode(
        @Query("code") code: Int
    ): BaseApiResponse<SearchLocationResponse>

    /**
     * A null lat or lng is left out of the query string rather than sent empty.
     */
    @GET("/api/locations/search")
    suspend fun searchLocationByCoords(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): BaseApiResponse<SearchLocationResponse>

    @GET("locations/user-locations/list")
    suspend fun getUserLocations(): BaseApiResponse<ArrayList<LocationsResponse>>

    @POST("locations/user-locations")
    suspend fun addUserLocation(
        @Body body: AddLocationToUserRequest
    ): BaseApiResponse<LocationWithCodeResponse>

    /**
     * The location id travels in the path, and the response is typed as a single location.
     */
    @DELETE("locations/user-locations/{locationId}")
    suspend fun deleteUserLocation(
        @Path("locationId") locationId: String
    ): BaseApiResponse<LocationsResponse>
}
