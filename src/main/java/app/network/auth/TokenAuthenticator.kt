/*
 * Answers HTTP 401 responses by refreshing the access token and retrying with a Bearer header, or
 * by logging the user out when retries or refreshes fail. authenticate counts earlier attempts,
 * then under refreshLock either refreshes or reuses a token refreshed in the last ten seconds, so
 * parallel failing calls share one refresh.
 */
package app.network.auth

import app.network.api.TokenRefreshApi
import com.elmetec.android.xealnfc.repositories.network.requests.TokenQuery
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.TokenResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.EventBus
import logging.OptionalFields
import logging.TokenHelper
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Route
import authorize.LogOutUseCase
import kc.XealCore
import java.net.UnknownHostException

class TokenAuthenticator(
    private val tokenStore: TokenHelper,
    private val tokenApi: TokenRefreshApi,
    private val eventSink: LogOutUseCase,
    private val sessionManager: EventBus,
    private val sessionApi: XealCore,
) : Authenticator {

    @Volatile
    private var lastRefreshTime: Long = 0

    @Volatile
    private var cachedAccessToken = ""

    private val refreshLock = Any()

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.code != 401) return null

        // Limit the number of authentication attempts
        val responseCount = response.priorResponse?.let { _ ->
            var count = 1
            var priorResponse = response.priorResponse
            while (priorResponse != null) {
                count++
                priorResponse = priorResponse.priorResponse
            }
            count
        } ?: 1

        // The count is 1 plus the number of prior responses, so 6 means five retries already got
        // 401; the user is then logged out and no further retry is made.
        if (responseCount > 5) {
            eventSink.execute(Unit, GlobalScope)
            return null
        }

        synchronized(refreshLock) {
            // Check if another concurrent request already refreshed the token
            val timeElapsed = System.currentTimeMillis() - lastRefreshTime
            // Example: after a refresh at t=0, another 401 at t=3 s reuses the cached token; at
            // t=10 s or later, or with no cache yet, a new refresh runs.
            if (cachedAccessToken.isEmpty() || timeElapsed >= 10000) {
                val result = refreshTokenSync()
                val body = result.body()

                if (result.isSuccessful && body != null && body.success) {
                    val accessToken = body.responseData?.accessToken
                    if (accessToken != null) {
                        cachedAccessToken = accessToken
                        lastRefreshTime = System.currentTimeMillis()

                        return response.request.newBuilder()
                            .header("Authorization", "Bearer $accessToken")
                            .build()
                    }
                } else {
                    // Refresh failed
                    eventSink.execute(Unit, GlobalScope)
                }
                // Also reached when the refresh succeeded but carried no access token; that case
                // returns null without logging out.
                return null
            } else {
                // Use the cached token from another concurrent refresh call
                return response.request.newBuilder()
                    .header("Authorization", "Bearer $cachedAccessToken")
                    .build()
            }
        }
    }

    /**
     * Locks the authenticator instance, a separate monitor from refreshLock; the recursive retry
     * re-enters it on the same thread.
     */
    @Synchronized
    private fun refreshTokenSync(
        retryCount: Int = 0,
    ): retrofit2.Response<BaseApiResponse<TokenResponse>> {
        // No stored refresh token: a synthetic 401 makes authenticate take its logout branch,
        // since an error response has a null body.
        if (tokenStore.secondPart().isEmpty()) {
            return retrofit2.Response.error(401, ByteArray(0).toResponseBody("Application/JSON".toMediaType()))
        }
        return try {
            val result = tokenApi.refreshToken(TokenQuery(tokenStore.secondPart())).execute()
            if (result.isSuccessful) {
                if (result.body()?.success == true) {
                    val accessToken = result.body()?.responseData?.accessToken
                    if (accessToken != null) {
                        // Saving runs asynchronously, so the retried request can carry the new
                        // token before tokenStore is updated; the session gets the first token
                        // part only after save.
                        GlobalScope.launch {
                            tokenStore.save(
                                accessToken, result.body()?.responseData?.refreshToken
                            )
                            sessionApi.updateAccessToken(tokenStore.tokenParts.firstOrNull().orEmpty())
                        }
                    }
                }
            }
            result
        } catch (e: UnknownHostException) {
            // Host unreachable: wait and retry a limited number of times before giving up
            if (retryCount < 30) {
                // Trace: retryCount 0 to 29 each emit a countdown from 30 to 1, block 5 s and
                // recurse, up to 150 s of sleep with both locks held; the call at 30 logs out.
                // Other exceptions propagate out of authenticate.
                GlobalScope.launch {
                    sessionManager.navigationEvents.emit(
                        OptionalFields(label = "Tries remaining to logout: ${30 - retryCount}")
                    )
                }
                Thread.sleep(5000L)
                refreshTokenSync(retryCount + 1)
            } else {
                eventSink.execute(Unit, GlobalScope)
                retrofit2.Response.error(401, ByteArray(0).toResponseBody("Application/JSON".toMediaType()))
            }
        }
    }
}
