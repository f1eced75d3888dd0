package com.elmetec.android.xealnfc.ui.scan

import app.di3.AppComponent
import app.ui.connection.ScanViewModel.ScanPrompt
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapCharger
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The NFC scan screen follows a tap-to-charge: the charger tapped through the reader callback starts charging (recorded as the session's start), the screen shows it connected and leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class ScanFragmentTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    /** Starts a tap-to-charge as the app does: its NFC step opens the scan screen (through the main activity's UI events); returns the screen once the scenario waits for the tag. */
    private fun tapToChargeAwaited(activity: MainActivity): ScanFragment {
        assertNotEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
        val nfcState = component.executorEventBusProvider.get().nfcState
        val listeners = nfcState.subscriptionCount.value
        runBlocking { component.scenarioExecutorProvider.get().execute(TryStartChargeScenario(), true) }
        var screen: ScanFragment? = null
        turnUntil { screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? ScanFragment; screen?.view != null && nfcState.subscriptionCount.value > listeners }
        assertEquals(R.id.scanFragment, activity.navController.currentDestination?.id) // opened by the scenario
        assertTrue(screen!!.requireArguments().getBoolean("isNfc"))
        return screen!!
    }

    @Test
    fun tapToChargeStartsTheChargerAndTheScreenLeavesConnected() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000025", fwMajor = 0, fwMinor = 7) /* NFC only */.also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000025")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = tapToChargeAwaited(activity)

        component.tapCharger()

        assertTrue(activity.scanScreenLeft())
        assertTrue(charger.charging)
        assertEquals(ScanPrompt.Connected, screen.scanViewModel.scanPromptState.value)
        turnUntil { runBlocking { component.getSessionRepo().getChargingInfo() } != null }
        assertEquals("XC000000000025", runBlocking { component.getSessionRepo().getChargingInfo() }?.chargerId) // the start recorded
    }

    @Test
    fun cancelLeavesTheScreenAndATapAfterItStartsNothing() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000025", fwMajor = 0, fwMinor = 7) /* NFC only */.also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000025")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = tapToChargeAwaited(activity)

        screen.onNavigateUp() // the screen's cancel
        assertTrue(activity.scanScreenLeft())
        component.tapCharger()
        val settled = System.currentTimeMillis() + 1000
        turnUntil { System.currentTimeMillis() > settled }

        assertFalse(charger.charging)
        assertTrue(charger.receivedTags.isEmpty())
        assertNotEquals(R.id.scanFragment, activity.navController.currentDestination?.id)
    }
}
