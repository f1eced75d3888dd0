package com.elmetec.android.xealnfc.ui.admin.installation.comissioning

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.commissioning.CommissioningViewModel
import app.dpo.NetworkSetupSteps
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.tapShown
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On the commissioning screen, connect and a tap of the charger set its clock and read its service and EVSE info. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcCommissioningFragmentTest : NetworkSetupSteps() {

    /** The laid-out Compose node shown with the test tag or text [label]. */
    private fun node(label: String) =
        node { it.config.getOrNull(SemanticsProperties.TestTag) == label || it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label }

    /** An admin signed in against the backend stand-in, whose location Depot the start fetched: the admin tools, then commissioning. */
    private fun commissioningFromTheAdminTools(): MainActivity {
        signInAdminAtDepot()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }
        activity.openScreen<NfcCommissioningFragment>(R.id.nfcCommissioningFragment)
        return activity
    }

    @Test
    fun connectReadsTheChargersServiceInfo() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000044").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000044")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<NfcCommissioningFragment>(R.id.nfcCommissioningFragment)
        val viewModel = ViewModelProvider(fragment)[CommissioningViewModel::class.java]

        component.tapChargerWhenAwaited({ viewModel.onConnectToChargerClicked() }) { viewModel.serviceInfo.value != null }
        assertTrue(activity.scanScreenLeft())

        val info = viewModel.serviceInfo.value!!
        assertEquals("XC000000000044", info.chargerId)
        assertEquals("S123", info.evseInfo!!.serialNum)
        assertTrue(charger.timestamp > 0)
    }

    /** A finger's tap on the screen's own Back leaves commissioning for the admin tools, as the phone's Back does. */
    @Test
    fun theOnScreenBackLeavesCommissioning() {
        val activity = commissioningFromTheAdminTools()
        turnUntil { node("CommissioningBackArrow") != null }
        tapShown(activity.window.decorView, node("CommissioningBackArrow")!!, "Back")
        turnUntil { activity.navController.currentDestination?.id != R.id.nfcCommissioningFragment }
        assertEquals(R.id.action_main_app_nav, activity.navController.currentDestination?.id)
    }

    /** The top bar names the admin's selected location. */
    @Test
    fun theTopBarNamesTheLocation() {
        commissioningFromTheAdminTools()
        turnUntil { node("Depot") != null }
        assertTrue("the top bar names no location", node("Depot") != null)
    }
}
