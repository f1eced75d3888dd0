package com.elmetec.android.xealnfc.ui.forgotPassword

import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import app.ui.binding.BaseInputBinding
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
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn
import java.lang.ref.WeakReference

/** The e-mail typed on the forgot-password screen (opened from login) gets a reset, and the app says so. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun typedEmailGetsAResetLink() {
        val binding = openForgotPassword()
        binding.actionButton.performClick()
        repeat(100) { if (ShadowToast.getLatestToast() == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("driver@example.com"), backend.passwordResets.toList())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_recovery_email_sent), ShadowToast.getTextOfLatestToast())
    }

    /** The keyboard's action key sends the reset too, also after a garbage collection has run. */
    @Test
    fun keyboardActionSendsTheResetAfterAGarbageCollection() {
        val binding = openForgotPassword()
        val probe = WeakReference(Any())
        while (probe.get() != null) System.gc()
        binding.autoFillInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        repeat(100) { if (backend.passwordResets.isEmpty()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("driver@example.com"), backend.passwordResets.toList())
    }

    /** Login, then "forgot password", with a driver's e-mail typed in; returns the screen's binding. */
    private fun openForgotPassword(): BaseInputBinding {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        backend.addUser("driver@example.com", "secret1", userType = 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.login)
        activity.navController.navigate(R.id.action_fragment_login_to_forgot_password_flow)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ForgotPasswordFragment
        val binding = DataBindingUtil.getBinding<BaseInputBinding>(fragment.requireView())!!
        binding.autoFillInput.setText("driver@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        return binding
    }
}
