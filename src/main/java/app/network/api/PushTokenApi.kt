/*
 * Retrofit endpoint that registers a push-notification token by posting it in a request body; its
 * result payload is untyped.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.RegisterPushTokenRequest
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface PushTokenApi {

    @POST("notifications/register-token")
    suspend fun registerPushToken(@Body body: RegisterPushTokenRequest): BaseApiResponse<Any?>
}
