package com.elmetec.android.xealnfc.ui.managePlan

import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.online
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.ui.plan.ScreenState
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

/** Job 39: the manage-plan screen loads the driver's subscription from the backend. */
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
        val vm = ViewModelProvider(fragment)[ScreenState::class.java]
        waitFor { vm.loading.value == false }
        assertEquals(false, vm.isCancelled.value)
        assertTrue(vm.renewalDate.value!!.isNotEmpty())
    }
}
