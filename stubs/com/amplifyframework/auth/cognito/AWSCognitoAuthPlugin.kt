// Stand-in for the cloud sign-in/storage SDK (served by no registry): uploads are copied into a local folder.
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.cognito.options.FederateToIdentityPoolOptions
import com.amplifyframework.auth.cognito.result.FederateToIdentityPoolResult
import com.amplifyframework.core.Consumer

class AWSCognitoAuthPlugin {
    val pluginKey: String = "awsCognitoAuthPlugin"

    /** Local stand-in: accepts any non-blank token for the given identity id. */
    fun federateToIdentityPool(
        providerToken: String,
        authProvider: AuthProvider,
        options: FederateToIdentityPoolOptions,
        onSuccess: Consumer<FederateToIdentityPoolResult>,
        onError: Consumer<AuthException>
    ) {
        if (providerToken.isBlank()) {
            onError.accept(AuthException("No token for ${authProvider.providerKey}"))
        } else {
            onSuccess.accept(FederateToIdentityPoolResult(providerToken, options.developerProvidedIdentityId))
        }
    }
}
