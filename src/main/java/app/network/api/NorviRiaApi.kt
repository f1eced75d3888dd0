/*
 * Retrofit endpoint that posts a quick report as a free-form Gson JsonObject, so no request class
 * fixes its fields.
 */
package app.network.api

import com.google.gson.JsonObject
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EmptyApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface NorviRiaApi {

    @POST("chargers/save-quick-report")
    suspend fun saveNorviRia(@Body body: JsonObject): BaseApiResponse<EmptyApiResponse>
}
