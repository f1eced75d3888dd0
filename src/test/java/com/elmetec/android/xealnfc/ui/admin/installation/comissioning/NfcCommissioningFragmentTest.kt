package com.elmetec.android.xealnfc.ui.admin.installation.comissioning

import androidx.lifecycle.ViewModelProvider
import app.commissioning.CommissioningViewModel
import app.di3.AppComponent
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 44: on the commissioning screen, connect and a tap of the charger set its clock and read its service and EVSE info. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcCommissioningFragmentTest {

    @Test
    fun connectReadsTheChargersServiceInfo() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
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
}
