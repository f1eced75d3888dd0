package com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert

import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import app.ui.binding.ToolbarBinding
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapCharger
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.faq.FAQFragmentDirections
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The NFC retry dialog: while it shows, tags are ignored; retry lets them in again, starts the charge again for the next tap and closes it; close also ends the open NFC session. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcConnectionRetryAlertFragmentTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    /** Opens the dialog through the app's global action (nothing in the app calls it yet) and returns its binding once it is shown and bound. */
    private fun MainActivity.openRetryAlert(): ToolbarBinding {
        navController.navigate(FAQFragmentDirections.actionGlobalFragmentNfcConnectionAlert(true))
        var alert: ToolbarBinding? = null
        turnUntil {
            val dialog = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<NfcConnectionRetryAlertFragment>().firstOrNull()
            alert = dialog?.view?.let { DataBindingUtil.getBinding(it) }
            dialog?.isResumed == true && dialog.dialog?.isShowing == true && alert?.hasPendingBindings() == false
        }
        return alert!!
    }

    @Test
    fun retryLetsTagsInAgainAndCloseEndsTheNfcSession() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000025", fwMajor = 0, fwMinor = 7) /* NFC only */.also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000025", userType = 0) // a driver: an admin's home opens the admin tools
        component.tokenHelperProvider.get().save("access", "refresh")
        ShadowChoreographer.setPaused(true) // the signed-in home's endless animations: frames come only as turnUntil moves the clock
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nfc = component.nfcServiceProvider.get()
        val shown = { activity.navController.currentDestination?.id == R.id.nfcConnectionRetryAlertFragment }

        val retry = activity.openRetryAlert()
        assertTrue(nfc.ignoreTagDiscovery)
        component.tapChargerWhenAwaited({ retry.backButton.performClick() }) { charger.charging } // retry: the charge starts at the next tap
        assertTrue(charger.charging)
        assertFalse(shown())
        assertFalse(nfc.ignoreTagDiscovery)

        component.tapCharger() // the tag an NFC action left connected
        turnUntil { nfc.isConnected }
        activity.openRetryAlert().menuButton.performClick() // close
        turnUntil { !shown() && !nfc.isConnected }
        assertFalse(shown())
        assertFalse(nfc.ignoreTagDiscovery)
        assertFalse(nfc.isConnected)
    }
}
