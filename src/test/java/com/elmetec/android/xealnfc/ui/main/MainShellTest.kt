package com.elmetec.android.xealnfc.ui.main

import android.os.Looper
import com.elmetec.android.xealnfc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the main shell comes up with its nav host on the graph's start screen and its bottom bar. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Test
    fun mainShellShowsTheStartScreenAndBottomBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById(R.id.nav_host_fragment))
        assertNotNull(activity.findViewById(R.id.bottomNav))
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }
}
