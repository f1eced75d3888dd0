/*
 * OkHttp interceptor that stamps every outgoing request with the stored authorization header and a
 * fixed app version header before passing it down the chain.
 */
package app.network.auth

import logging.TokenHelper
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor (private val tokenStore: TokenHelper) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = tokenStore.authorizationHeader()
        val requestBuilder = chain.request().newBuilder().apply {
            header("Authorization", accessToken)
            header("VersionApp", "A:5.1.0")
        }

        val modifiedRequest = requestBuilder.build()

        return chain.proceed(modifiedRequest)

    }

}
