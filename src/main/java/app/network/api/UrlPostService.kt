package app.network.api

import Ze.d_2
import bg.E_2
import qh.B_2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts to an absolute URL given per call, which overrides the Retrofit base URL.
 */
interface UrlPostService {
    @d_2
    @POST
    suspend fun postToUrl(@Url url: String, @Body body: E_2): B_2<Unit>
}
