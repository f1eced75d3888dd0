/*
 * Retrofit endpoint for admin setup data; with no leading slash, the path is appended to the base
 * URL's path.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.responses.AdminSetupResponse
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import retrofit2.http.GET

interface AdminSetupApi {
    @GET("chargers/v2/admin/setup")
    suspend fun getAdminSetup(): BaseApiResponse<AdminSetupResponse>
}
