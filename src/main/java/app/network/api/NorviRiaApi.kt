package app.network.api

import Q8.s_2
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.EmptyApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A single endpoint for saving a charger quick report.
 */
interface NorviRiaApi {

    @POST("chargers/save-quick-report")
    suspend fun saveNorviRia(@Body body: s_2): BaseApiResponse<EmptyApiResponse>
}
