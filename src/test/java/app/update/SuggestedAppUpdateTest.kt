package app.update

import app.di3.AppComponent
import app.model.FeatureFlagEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** With the minimum-suggested-version flag on and a newer build on Play (its fake manager), the start opens Play's update flow. */
@RunWith(RobolectricTestRunner::class)
class SuggestedAppUpdateTest {
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun aNewerPlayBuildThanTheFlagsMinimumOpensTheUpdateFlow() = runBlocking {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("flags_base_url", backend.flagsBaseUrl).commit()
        backend.flags["MIN_SUGGESTED_VERSION_CODE_ANDROID"] = true to "25400"
        component.getDatabase().featureFlagDao.insertAll(listOf(FeatureFlagEntity("MIN_SUGGESTED_VERSION_CODE_ANDROID", 1, "25400", true)))
        val play = FakeAppUpdateManager(app).apply { setUpdateAvailable(25400) }
        component.appUpdateManagerProvider = dagger.internal.Provider { play }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
    }
}
