package app.featureflags

import com.elmetec.android.xealnfc.waitFor
import android.content.Intent
import android.os.Looper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import kotlinx.coroutines.runBlocking
import network.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Flags from the flag service land in Room; a changed base-URL override restarts the app on that base URL. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagRepositoryTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun flagsAreStoredAndAChangedBaseUrlOverrideRestartsTheApp() = runBlocking<Unit> {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("flags_base_url", backend.flagsBaseUrl).commit()
        backend.flags["IS_SEND_LOGS_VISIBLE"] = true to null
        backend.flags["OVERRIDE_BASE_URL"] = true to "http://one.invalid/"
        val repository = component.featureFlagRepositoryProvider.get()
        repository.refreshFeatureFlags()
        val stored = component.getDatabase().featureFlagDao.getAllFeatureFlags().associateBy { it.featureName }
        assertEquals(true, stored["IS_SEND_LOGS_VISIBLE"]?.featureEnabled)
        assertEquals("http://one.invalid/", stored["OVERRIDE_BASE_URL"]?.featureState)
        waitFor { repository.flagsFlow.value.size == 2 }
        assertNull(shadowOf(app).nextStartedActivity)

        backend.flags["OVERRIDE_BASE_URL"] = true to "http://two.invalid/"
        repository.refreshFeatureFlags()
        var restart: Intent? = null
        waitFor { restart = restart ?: shadowOf(app).nextStartedActivity; restart != null }
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart!!.component)
        // The app comes back on the new base URL.
        assertEquals("http://two.invalid/", AppComponent(app).apiClients.retrofit.baseUrl().toString())
        assertEquals("http://two.invalid/", AppConfig.sessionToken)
    }
}
