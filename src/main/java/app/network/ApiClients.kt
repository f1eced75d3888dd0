package app.network

import app.network.api.AdminLocationApi
import app.network.api.AdminSetupApi
import app.network.api.AuthRepository
import app.network.api.CardApi
import app.network.api.ChargerService
import app.network.api.ChargingSessionApi
import app.network.api.EnergyUsageApi
import app.network.api.FirmwareApi
import app.network.api.LocationApi
import app.network.api.LocationConfigApi
import app.network.api.NorviRiaApi
import app.network.api.OfflineLedgerApi
import app.network.api.OfflineLogsApi
import app.network.api.OfflineNfcApi
import app.network.api.OtpApi
import app.network.api.PushTokenApi
import app.network.api.SubscriptionApi
import app.network.api.TokenRefreshApi
import app.network.api.UrlPostService
import app.network.auth.AuthHeaderInterceptor
import com.google.gson.Gson
import logging.TokenHelper
import network.UserTokenApi
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the backend's HTTP clients and every API interface. [baseUrl] is the app's own setting
 * (network.AppConfig) and ends with "api/": relative paths resolve under it, "/api/..." from the
 * host root. The token refresh goes through a client without the authenticator, so a 401 on the
 * refresh itself does not loop. [authenticator] is asked for lazily, because the authenticator's
 * own logout use case needs the APIs built here.
 */
class ApiClients(
    baseUrl: String,
    tokenHelper: TokenHelper,
    authenticator: () -> Authenticator,
) {
    val gson: Gson = Gson()

    val plainClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    val authorizedClient: OkHttpClient = plainClient.newBuilder()
        .addInterceptor(AuthHeaderInterceptor(tokenHelper))
        .authenticator { route, response -> authenticator().authenticate(route, response) }
        .build()

    val retrofit: Retrofit = buildRetrofit(baseUrl, authorizedClient, gson)

    private val refreshRetrofit: Retrofit = buildRetrofit(baseUrl, plainClient, gson)

    val tokenRefreshApi: TokenRefreshApi by lazy { refreshRetrofit.create(TokenRefreshApi::class.java) }
    val authRepository: AuthRepository by lazy { create() }
    val adminLocationApi: AdminLocationApi by lazy { create() }
    val adminSetupApi: AdminSetupApi by lazy { create() }
    val cardApi: CardApi by lazy { create() }
    val chargerService: ChargerService by lazy { create() }
    val chargingSessionApi: ChargingSessionApi by lazy { create() }
    val energyUsageApi: EnergyUsageApi by lazy { create() }
    val firmwareApi: FirmwareApi by lazy { create() }
    val locationApi: LocationApi by lazy { create() }
    val locationConfigApi: LocationConfigApi by lazy { create() }
    val norviRiaApi: NorviRiaApi by lazy { create() }
    val offlineLedgerApi: OfflineLedgerApi by lazy { create() }
    val offlineLogsApi: OfflineLogsApi by lazy { create() }
    val offlineNfcApi: OfflineNfcApi by lazy { create() }
    val otpApi: OtpApi by lazy { create() }
    val pushTokenApi: PushTokenApi by lazy { create() }
    val subscriptionApi: SubscriptionApi by lazy { create() }
    val urlPostService: UrlPostService by lazy { create() }
    val userTokenApi: UserTokenApi by lazy { create() }

    inline fun <reified T> create(): T = retrofit.create(T::class.java)

    companion object {
        fun buildRetrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }
}
