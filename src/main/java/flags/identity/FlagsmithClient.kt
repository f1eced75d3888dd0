package flags.identity

import Ef.n0_2
import Q8.j_2
import app.di3.BaseApplication
import app.net.interceptors.AnalyticsInitializer
import app.net.interceptors.EnvironmentKeyInterceptor
import app.net.interceptors.FlagsService
import app.net.interceptors.HeaderInterceptor
import app.net.interceptors.UpdatedAtInterceptor
import bg.A_2
import cg.i_2
import com.flagsmith.entities.Flag
import java.util.concurrent.TimeUnit
import qh.C_2
import app.network.json.a_2

internal class FlagsmithClient(application: BaseApplication) {
    var lastSyncTime: Double = 0.0
    val flags: List<Flag> = emptyList()
    val flagsState = n0_2.a(flags)
    val api = A_2.a_2().apply {
        a(EnvironmentKeyInterceptor())
        a(UpdatedAtInterceptor(this@FlagsmithClient))
        a(HeaderInterceptor())
        t = i_2.b(4L, TimeUnit.SECONDS)
        c(6L, TimeUnit.SECONDS)
        d(6L, TimeUnit.SECONDS)
    }.let { A_2(it) }.let { httpClient ->
        C_2.b_2().apply {
            b("https://edge.api.flagsmith.com/api/v1/")
            a(a_2(j_2()))
            a = httpClient
        }.c().b(FlagsService::class.java)
    }

    init {
        if (application.applicationContext == null) {
            throw IllegalArgumentException("Flagsmith requires a context to use the analytics feature")
        }

        AnalyticsInitializer(application, api)
    }
}
