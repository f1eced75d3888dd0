/*
 * An OkHttp interceptor that copies each outgoing request, appends an x-api-key header carrying
 * the constructor's key, and sends the copy on.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(
    private val apiKey: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val newRequest = request.newBuilder()
        newRequest.addHeader("x-api-key", apiKey)
        return chain.proceed(newRequest.build())
    }

}
