/*
 * Retrofit endpoint that posts a refresh-token query to obtain new tokens.
 */
package app.network.api

import com.elmetec.android.xealnfc.repositories.network.requests.TokenQuery
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.TokenResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenRefreshApi {

    /**
     * Not suspend: it returns a Call, which the caller runs with execute() on the current thread
     * or enqueue() for a callback.
     */
    @POST("users/auth/refresh-token")
    fun refreshToken(@Body body: TokenQuery): retrofit2.Call<BaseApiResponse<TokenResponse>>
}
