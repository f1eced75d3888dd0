package com.elmetec.android.xealnfc.ui.fullScreenAlert

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full-screen alert shows the texts it was opened with; its button closes it. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAlertFragmentTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun alertShowsItsTextsAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = activity.navController.currentDestination?.id
        activity.navController.navigate(R.id.fullScreenAlertFragment,
            bundleOf("FULL_SCREEN_ALERT_ARGUMENT" to FullScreenAlertArguments("Charger offline", "Try another charger", "Back", null, 0)))
        shadowOf(Looper.getMainLooper()).idle()
        val alert = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val shown = texts(alert)
        assertTrue(shown.toString(), "Charger offline" in shown && "Try another charger" in shown)
        (alert.findViewById<View>(R.id.divider).parent as ViewGroup).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.first { it is com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton }.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, activity.navController.currentDestination?.id)
    }
}
