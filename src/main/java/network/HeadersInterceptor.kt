/*
 * An OkHttp interceptor that marks each request as JSON and sets the Authorization and VersionApp
 * headers from constructor values.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

class HeadersInterceptor(
    private val authToken: String,
    private val versionApp: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = originalRequest.newBuilder()
        request.addHeader("Content-Type", "application/json")
        // header() replaces any existing value with the same name, whereas addHeader() above
        // appends, so Content-Type can appear twice.
        request.header("Authorization", authToken)
        request.header("VersionApp", versionApp)
        return chain.proceed(request.build())
    }
}
