/*
 * The feature-flag service's two reads: the environment's flags, and one identity's flags.
 */
package app.net.interceptors

import com.flagsmith.entities.Flag
import com.flagsmith.entities.IdentityFlagsAndTraits
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FlagsService {

    @GET("identities/")
    fun callFor(@Query("identifier") identity: String): Call<IdentityFlagsAndTraits>

    @GET("flags/")
    fun defaultCall(): Call<List<Flag>>
}
