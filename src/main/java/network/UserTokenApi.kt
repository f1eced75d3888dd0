/*
 * A Retrofit endpoint that fetches Cognito tokens as a suspend call, wrapped in the shared
 * ApiResponse envelope.
 */
package network

import retrofit2.http.GET
import com.elmetec.android.xealnfc.repositories.network.responses.AwsCognitoResponse

interface UserTokenApi {
    @GET("/api/users/cognito-tokens")
    suspend fun fetchCognitoTokens(): ApiResponse<AwsCognitoResponse>
}
