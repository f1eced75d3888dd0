package com.elmetec.android.xealnfc.ui.chooseSignUp

import android.content.Context
import android.os.Looper
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import app.ui.binding.ToggleCardBinding
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.tapOnLoggedOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import standin.backend.BackendStandIn

/** With the terms accepted, "sign up with Google" signs the device's Google account up on the backend and asks for the phone. */
@RunWith(RobolectricTestRunner::class)
class ChooseSignUpFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() { CredentialProviderPlayServicesImpl.accounts.clear(); backend.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun googleAccountIsSignedUpAndAskedForThePhone() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        CredentialProviderPlayServicesImpl.accounts.add("ada.google@example.com")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A device whose credentials come from the provider app (the stand-in), not from a platform service.
        Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        activity.tapOnLoggedOut { it.subtitleText }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val binding = DataBindingUtil.getBinding<ToggleCardBinding>(fragment.requireView())!!
        binding.enableToggle.performClick()
        idle()
        binding.signInButton.getChildAt(0).performClick()  // the Google button forwards its inner button's clicks
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.ui_phone) { Thread.sleep(50); idle() } }

        assertEquals(R.id.ui_phone, activity.navController.currentDestination?.id)
        val user = backend.users.values.single()
        assertEquals("ada.google@example.com", user.email)
        assertEquals(user.userId, backend.accessTokens[component.tokenHelperProvider.get().tokenParts.first()])
    }
}
