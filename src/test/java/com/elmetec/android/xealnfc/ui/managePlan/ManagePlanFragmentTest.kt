package com.elmetec.android.xealnfc.ui.managePlan

import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.online
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.ui.binding.DashboardBinding
import com.elmetec.android.xealnfc.repositories.network.responses.SubscriptionPlanNames
import java.text.SimpleDateFormat
import java.util.Locale
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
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

/** Job 39: the manage-plan screen shows the driver's plan and its renewal date from the backend. */
@RunWith(RobolectricTestRunner::class)
class ManagePlanFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun subscriptionInfoIsLoaded() {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1", userType = 1)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        online()
        backend.subscriptions[user.userId] = "xeal_purple"
        backend.subscriptionPeriodEnds[user.userId] = 1_900_000_000_000L
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.managePlanFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ManagePlanFragment
        val binding = DataBindingUtil.getBinding<DashboardBinding>(fragment.requireView())!!
        val renewal = SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(1_900_000_000_000L)
        waitFor { binding.subtitleText.text.contains(renewal) }
        assertTrue(binding.subtitleText.text.toString(), binding.subtitleText.text.contains(renewal))
        assertEquals(activity.getString(SubscriptionPlanNames.xeal_purple.res), binding.titleText.text.toString())
    }
}
