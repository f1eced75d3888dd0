/*
 * Retrofit endpoint listing the admin's locations; its leading slash resolves the path from the
 * host root, not the base URL's path.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.responses.AdminMultiLocationResponse
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import retrofit2.http.GET

interface AdminLocationApi {

    @GET("/api/locations/admin-app/list")
    suspend fun getAdminLocations(): BaseApiResponse<AdminMultiLocationResponse>
}
