package com.elmetec.android.xealnfc.ui.main

import android.os.Looper
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** For a signed-in user the main shell comes up with its nav host on the graph's start screen and its bottom bar. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Test
    fun mainShellShowsTheStartScreenAndBottomBar() {
        ((RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent)
            .tokenHelperProvider.get().save("access", "refresh")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById(R.id.nav_host_fragment))
        assertNotNull(activity.findViewById(R.id.bottomNav))
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }
}
