package com.elmetec.android.xealnfc.ui.loggedOut

import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.ui.binding.BaseDetailBinding2
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import loggedout.LoggedOutBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 22: the logged-out profile's buttons open the login screen, telling it which page sent the user. */
@RunWith(RobolectricTestRunner::class)
class ProfileLoggedOutFragmentTest {

    @Test
    fun eachButtonOpensLoginWithItsSourcePage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val buttons = listOf<(BaseDetailBinding2) -> android.view.View>({ it.subtitleText }, { it.actionButton }, { it.valueText })
        for ((button, page) in buttons.zip(listOf("/profile_page", "/home_page", "/auth_page"))) {
            activity.navController.navigate(R.id.action_global_onboarding)
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment as ProfileLoggedOutFragment
            button(DataBindingUtil.getBinding<BaseDetailBinding2>(fragment.requireView())!!).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val entry = activity.navController.currentBackStackEntry!!
            assertEquals(R.id.login, entry.destination.id)
            assertEquals(page, entry.arguments?.getString(LoggedOutBaseFragment.KEY_SOURCE_PAGE))
        }
    }
}
