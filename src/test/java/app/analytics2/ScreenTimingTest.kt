package app.analytics2

import android.os.Looper
import analytics.events.ScreenEventMapper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A screen's time is measured in the analytics engine while it is shown and sent when it is left. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimingTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @Test
    fun settingsScreenTimeIsMeasuredAndSent() {
        val mixpanel = component.mixpanelProvider.get()
        val event = ScreenEventMapper.SettingsScreenEvent().eventName
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1100)  // the engine reports whole seconds
        assertTrue(mixpanel.eventElapsedTime(event) > 0)
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.0, mixpanel.eventElapsedTime(event), 0.0)
    }
}
