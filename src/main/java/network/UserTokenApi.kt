package network

import sh.f_2
import unnamed.IdentityCredentials

interface UserTokenApi {
    /**
     * Calls the backend route that returns the user's Cognito tokens.
     */
    @f_2("/api/users/cognito-tokens")
    suspend fun fetchCognitoTokens(): ApiResponse<IdentityCredentials>
}
