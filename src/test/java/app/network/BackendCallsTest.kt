package app.network

import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import standin.backend.BackendStandIn

/** Backend calls carry the access token; a 401 refreshes it, and a failed refresh logs out. */
@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {
    private val backend = BackendStandIn().start()
    private lateinit var component: AppComponent

    @Before
    fun pointTheAppAtTheBackend() {
        component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).commit()
    }

    @After
    fun stop() = backend.stop()

    private fun signInWithAnExpiredAccessToken() {
        val user = backend.addUser("driver@example.com", "secret1", firstName = "Ada")
        component.tokenHelperProvider.get().save("expired", backend.issueTokens(user.userId).second)
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) { if (!condition()) Thread.sleep(50) }
    }

    @Test
    fun rejectedAccessTokenIsRefreshedAndTheCallRepeated() = runBlocking {
        signInWithAnExpiredAccessToken()
        val profile = component.apiClients.authRepository.getMyProfile()
        assertEquals("Ada", profile.responseData?.firstName)
        val tokens = component.tokenHelperProvider.get()
        waitFor { tokens.tokenParts.firstOrNull() != "expired" }
        assertTrue(backend.accessTokens.containsKey(tokens.tokenParts[0]))
    }

    @Test
    fun failedRefreshLogsTheUserOut() = runBlocking {
        backend.failRefresh = true
        signInWithAnExpiredAccessToken()
        val code = try {
            component.apiClients.authRepository.getMyProfile(); 200
        } catch (e: HttpException) {
            e.code()
        }
        assertEquals(401, code)
        val tokens = component.tokenHelperProvider.get()
        waitFor { tokens.tokenParts.isEmpty() }
        assertTrue(tokens.tokenParts.isEmpty())
    }
}
