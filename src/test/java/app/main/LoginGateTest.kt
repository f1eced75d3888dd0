package app.main

import android.os.Looper
import androidx.work.WorkManager
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start sends a logged-out user to onboarding, resumes a saved sign-up step, starts the sync for a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class LoginGateTest {
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun loggedOutStartOpensOnboarding() {
        assertEquals(R.id.onboarding, start().navController.currentDestination?.id)
    }

    @Test
    fun savedSignUpStepResumesAtItsScreen() {
        component.preferencesHelperSecondProvider.get().setAuthToken("PaymentScreen")
        assertEquals(R.id.paymentSelectFragment, start().navController.currentDestination?.id)
    }

    @Test
    fun loggedInStartSchedulesThePeriodicSync() {
        component.tokenHelperProvider.get().save("access", "refresh")
        start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ELMETEC_PERIODIC_TOKEN_WORK").get()
        assertTrue(work.isNotEmpty())
    }
}
