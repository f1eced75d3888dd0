package com.elmetec.android.xealnfc.ui.login

import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.shownBinding
import com.elmetec.android.xealnfc.tapOnLoggedOut
import app.ui.binding.SignInBinding
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** E-mail and password typed into the login screen (logged-out screen, log in, e-mail) sign the driver in and go home. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private fun openLogin(): Pair<MainActivity, LoginFragment> {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.tapOnLoggedOut { it.actionButton }
        activity.shownBinding<SignInBinding>().primaryButton.performClick()  // sign in with e-mail
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return activity to host.childFragmentManager.primaryNavigationFragment as LoginFragment
    }

    private fun typeAndPressLogin(fragment: LoginFragment, email: String, password: String) {
        fragment.requireView().findViewById<EditText>(R.id.login_email_edit_text)!!.setText(email)
        fragment.requireView().findViewById<EditText>(R.id.login_password_edit_text)!!.setText(password)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<android.view.View>(R.id.primary_button)!!.performClick()
    }

    @Test
    fun rightPasswordSavesTheTokenAndGoesHome() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val (activity, fragment) = openLogin()
        typeAndPressLogin(fragment, "driver@example.com", "secret1")
        waitFor { activity.navController.currentDestination?.id == R.id.navMainFragment }
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
        assertNull(activity.navController.previousBackStackEntry)  // Back from home no longer returns to the login screens
        assertEquals(user.userId, backend.accessTokens[component.tokenHelperProvider.get().tokenParts.first()])
    }

    /** An admin's sign-in goes on from the home to the admin tools. */
    @Test
    fun adminSignsInToTheAdminTools() {
        backend.addUser("admin@example.com", "secret1", userType = 2)
        val (activity, fragment) = openLogin()
        typeAndPressLogin(fragment, "admin@example.com", "secret1")
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }
        assertEquals(R.id.action_main_app_nav, activity.navController.currentDestination?.id)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStays() {
        backend.addUser("driver@example.com", "secret1", userType = 1)
        val (activity, fragment) = openLogin()
        typeAndPressLogin(fragment, "driver@example.com", "wrong")
        val message = fragment.requireView().findViewById<TextView>(R.id.messageText)!!
        waitFor { message.text.isNotEmpty() }
        assertEquals("Wrong email or password", message.text.toString())
        assertEquals(R.id.login, activity.navController.currentDestination?.id)
        assertTrue(component.tokenHelperProvider.get().tokenParts.isEmpty())
    }
}
