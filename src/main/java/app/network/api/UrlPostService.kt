/*
 * Posts a raw request body to any full URL given at call time.
 */
package app.network.api

import androidx.annotation.Keep
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface UrlPostService {
    @Keep
    @POST
    suspend fun postToUrl(@Url url: String, @Body body: RequestBody): Response<Unit>
}
