package com.elmetec.android.xealnfc.ui.lordeLia

import android.content.Context
import android.os.Looper
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import android.widget.TextView
import app.ui.binding.ConfirmBindingBase
import app.ui.binding.SignInBinding
import app.ui.binding.SummaryBindingBase
import com.elmetec.android.xealnfc.waitFor
import org.robolectric.shadows.ShadowDialog
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.tapOnLoggedOut
import com.elmetec.android.xealnfc.shownBinding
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import standin.backend.BackendStandIn

/** "sign in with Google" signs the device's Google account in to its existing account and goes home; sign in by phone signs in with the SMS code. */
@RunWith(RobolectricTestRunner::class)
class LordeLiaFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() { CredentialProviderPlayServicesImpl.accounts.clear(); backend.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** From the start, the sign-in choice's "Sign in with phone", the [number] typed and confirmed: the code is asked for. */
    private fun askCodeByPhone(number: String): MainActivity {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.tapOnLoggedOut { it.actionButton }
        activity.shownBinding<SignInBinding>().secondaryButton.performClick()
        idle()
        activity.shownBinding<SummaryBindingBase>().numberLayout.editText!!.setText(number)
        idle()
        activity.shownBinding<SummaryBindingBase>().confirmButton.performClick()
        return activity
    }

    @Test
    fun googleAccountSignsInAndGoesHome() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("ada.google@example.com", "", userType = 1)
        CredentialProviderPlayServicesImpl.accounts.add("ada.google@example.com")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A device whose credentials come from the provider app (the stand-in), not from a platform service.
        Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        activity.tapOnLoggedOut { it.actionButton }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        DataBindingUtil.getBinding<SignInBinding>(fragment.requireView())!!.signInButton.getChildAt(0).performClick()
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.navMainFragment) { Thread.sleep(50); idle() } }

        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
        assertNull(activity.navController.previousBackStackEntry)  // the logged-out screen and the sign-in choice are gone
        assertEquals(1, backend.users.size)
        assertEquals(user.userId, backend.accessTokens[component.tokenHelperProvider.get().tokenParts.first()])
    }

    /** Sign in by phone asks for the registered phone; a wrong code shows its message, the right one signs the driver in. */
    @Test
    fun phoneSignInRefusesAWrongCodeThenSignsInWithTheRightOne() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        user.phone = Regex("[^0-9+]").replace(RuntimeEnvironment.getApplication().getString(R.string.phone_message) + "5550001234", "")  // as the phone screen sends it
        val activity = askCodeByPhone("5550001234")
        waitFor { activity.navController.currentDestination?.id == R.id.ui_phone_confirmation }
        val form = activity.shownBinding<ConfirmBindingBase>()
        form.codeInput.setText("000000")
        idle()
        form.primaryButton.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val refusal = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()
        form.codeInput.setText(backend.otps[user.phone])
        idle()
        form.primaryButton.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.navMainFragment }

        assertEquals("Phone Verification Error", refusal)
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
        assertNull(activity.navController.previousBackStackEntry)  // the code, phone and sign-in choice screens are gone
        assertEquals(user.userId, backend.accessTokens[component.tokenHelperProvider.get().tokenParts.firstOrNull()])
    }

    /** A number no user has is refused with an alert on the phone screen, where another number can be typed. */
    @Test
    fun phoneSignInWithAnUnknownNumberStaysOnThePhoneScreen() {
        val activity = askCodeByPhone("5550009999")
        waitFor { ShadowDialog.getLatestDialog() != null }

        assertEquals(R.id.ui_phone, activity.navController.currentDestination?.id)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)  // the refusal's alert
        assertTrue(activity.shownBinding<SummaryBindingBase>().confirmButton.isEnabled)
    }
}
