package com.elmetec.android.xealnfc.ui.phone

import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import android.content.Context
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.ui.binding.ToggleCardBinding
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import app.ui.binding.SummaryBindingBase
import com.elmetec.android.xealnfc.shownBinding
import com.elmetec.android.xealnfc.tapOnLoggedOut
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** The phone screen a Google sign-up (logged-out screen, sign up) goes on to: a typed number gets a code sent, and the app asks for it. */
@RunWith(RobolectricTestRunner::class)
class PhoneFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() { CredentialProviderPlayServicesImpl.accounts.clear(); backend.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun typedNumberGetsACodeAndOpensTheConfirmation() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        CredentialProviderPlayServicesImpl.accounts.add("ada.google@example.com")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadow.extract<ShadowContextImpl>(activity.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        activity.tapOnLoggedOut { it.subtitleText }
        activity.shownBinding<ToggleCardBinding>().enableToggle.performClick()  // the terms
        idle()
        activity.shownBinding<ToggleCardBinding>().signInButton.getChildAt(0).performClick()
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.ui_phone) { Thread.sleep(50); idle() } }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val form = DataBindingUtil.getBinding<SummaryBindingBase>(fragment.requireView())!!
        form.numberLayout.editText!!.setText("5550001234")
        idle()
        form.confirmButton.performClick()
        repeat(100) { if (activity.navController.currentDestination?.id != R.id.ui_phone_confirmation) { Thread.sleep(50); idle() } }

        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.ui_phone_confirmation, entry.destination.id)
        val phone = backend.otps.keys.single()
        assertEquals(phone, entry.arguments?.getString("phone"))
        assertEquals("5550001234", phone.takeLast(10))
    }
}
