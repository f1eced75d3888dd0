package com.elmetec.android.xealnfc.ui.phone

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.callbacks3.PhoneConfirmationViewModel
import app.di3.AppComponent
import app.ui.binding.ConfirmBindingBase
import authorize.LogInUseCase
import authorize.RegisterUserUseCase
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import java.util.TimeZone

/** The code screen runs its resend timer; "send new code" sends one, and the typed code verifies the driver's phone. */
@RunWith(RobolectricTestRunner::class)
class PhoneConfirmationFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs the backend's driver in and opens the code screen for 5550001234 (from the login, else from the sign-up). */
    private fun openCodeScreen(fromLogin: Boolean): MainActivity {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val bus = component.eventBusProvider.get()
        runBlocking {
            val response = LogInUseCase(component.apiClients.authRepository, bus).executeAsCoroutine(LogInUseCase.LogInParams("driver@example.com", "secret1"))!!
            RegisterUserUseCase(component.tokenHelperProvider.get(), component.userDao, bus)
                .executeAsCoroutine(RegisterUserUseCase.RegisterParams("driver@example.com", response))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_phoneFragment_to_OtpFragment, bundleOf("phone" to "5550001234", "fromLogin" to fromLogin, "fromSignUp" to !fromLogin))
        idle()
        return activity
    }

    /** Signs [user] in, opens the code screen for 5550001234 (from the login, else from the sign-up), asks a new code, types it and confirms. */
    private fun confirmNewCode(user: BackendStandIn.User, fromLogin: Boolean): MainActivity {
        val activity = openCodeScreen(fromLogin)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as PhoneConfirmationFragment
        val viewModel: PhoneConfirmationViewModel = fragment.viewModel
        val form = DataBindingUtil.getBinding<ConfirmBindingBase>(fragment.requireView())!!
        assertTrue(viewModel.timerRunningState.get() == true)

        form.secondaryButton.performClick()
        repeat(100) { if (backend.otps["5550001234"] == null) { Thread.sleep(50); idle() } }
        form.codeInput.setText(backend.otps["5550001234"])
        idle()
        form.primaryButton.performClick()
        repeat(100) { if (user.phone.isEmpty() || activity.navController.currentDestination?.id == R.id.ui_phone_confirmation) { Thread.sleep(50); idle() } }
        return activity
    }

    @Test
    fun resentCodeTypedInVerifiesThePhone() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val activity = confirmNewCode(user, fromLogin = true)
        assertEquals("5550001234", user.phone)
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }

    /** On the sign-up path the code asked on otp/request is checked by its own check (otp/verify): the driver's phone is set. */
    @Test
    fun signUpCodeTypedInVerifiesThePhone() {
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val activity = confirmNewCode(user, fromLogin = false)
        assertEquals("5550001234", user.phone)
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }

    /** On a phone set to a half-hour zone (India) the resend timer shows the time left, not shifted by the zone. */
    @Test
    fun resendTimerShowsTheTimeLeftInAHalfHourZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            backend.addUser("driver@example.com", "secret1", userType = 1)
            val activity = openCodeScreen(true)
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as PhoneConfirmationFragment
            val form = DataBindingUtil.getBinding<ConfirmBindingBase>(fragment.requireView())!!
            repeat(100) { if (!form.titleText.text.contains(":")) { Thread.sleep(50); idle() } }
            assertTrue(form.titleText.text.toString(), Regex(".* (1:00|0:[0-5][0-9])").matches(form.titleText.text))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
