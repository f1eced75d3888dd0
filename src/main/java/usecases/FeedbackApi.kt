/*
 * Backend call that takes a feedback or issue report: the text fields and the extracted log file
 * as one multipart form. The first commit names no path for it; "feedback" is the one chosen here
 * (the stand-in backend serves it).
 */
package usecases

import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface FeedbackApi {

    @Multipart
    @POST("feedback")
    suspend fun sendFeedback(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): BaseApiResponse<Unit>
}
