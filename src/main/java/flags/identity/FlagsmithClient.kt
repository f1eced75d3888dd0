package flags.identity

import app.di3.BaseApplication
import app.net.interceptors.EnvironmentKeyInterceptor
import app.net.interceptors.FlagsService
import app.net.interceptors.UpdatedAtInterceptor
import com.flagsmith.entities.Flag
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * [baseUrl] is the app's setting for the flags service (AppComponent passes it; the tests point it
 * at the local server).
 */
class FlagsmithClient(application: BaseApplication, baseUrl: String = DEFAULT_BASE_URL) {
    var lastSyncTime: Double = 0.0
    val flags: List<Flag> = emptyList()
    val flagsState = MutableStateFlow(flags)
    val api = OkHttpClient.Builder().apply {
        addInterceptor(EnvironmentKeyInterceptor())
        addInterceptor(UpdatedAtInterceptor(this@FlagsmithClient))
        connectTimeout(4L, TimeUnit.SECONDS)
        readTimeout(6L, TimeUnit.SECONDS)
        writeTimeout(6L, TimeUnit.SECONDS)
    }.build().let { httpClient ->
        Retrofit.Builder().apply {
            baseUrl(baseUrl)
            addConverterFactory(GsonConverterFactory.create(Gson()))
            client(httpClient)
        }.build().create(FlagsService::class.java)
    }

    init {
        if (application.applicationContext == null) {
            throw IllegalArgumentException("Flagsmith requires a context to use the analytics feature")
        }
        // The vendor client's own flag-usage analytics (a library part) is not kept.
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://edge.api.flagsmith.com/api/v1/"
    }
}
