package com.elmetec.android.xealnfc.ui.loggedOut

import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.tapOnLoggedOut
import com.elmetec.android.xealnfc.ui.main.MainActivity
import loggedout.LoggedOutBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The logged-out screen the app starts on opens the sign-in choice (telling it the page) and the sign-up choice. */
@RunWith(RobolectricTestRunner::class)
class ProfileLoggedOutFragmentTest {

    @Test
    fun logInOpensTheSignInChoiceAndSignUpTheSignUpChoice() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.tapOnLoggedOut { it.actionButton }
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.signature_view, entry.destination.id)
        assertEquals("/home_page", entry.arguments?.getString(LoggedOutBaseFragment.KEY_SOURCE_PAGE))
        activity.navController.popBackStack()
        activity.tapOnLoggedOut { it.subtitleText }
        assertEquals(R.id.chooseSignUpFragment, activity.navController.currentDestination?.id)
    }
}
