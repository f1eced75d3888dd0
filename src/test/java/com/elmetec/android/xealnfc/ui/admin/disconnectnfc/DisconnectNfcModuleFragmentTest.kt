package com.elmetec.android.xealnfc.ui.admin.disconnectnfc

import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import app.ui.binding.InputFormBinding
import androidx.lifecycle.ViewModelProvider
import app.nfc.disconnect.DisconnectNfcModuleViewModel
import org.junit.Assert.assertFalse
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

/** Typing the admin password and tapping the charger disconnect its module from the EVSE and open the result alert. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class DisconnectNfcModuleFragmentTest {

    @Test
    fun passwordDisconnectsTheModuleAndShowsTheAlert() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000047").also { it.evseConnected = true; StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000047")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<DisconnectNfcModuleFragment>(R.id.disconnectNfcModuleFragment)
        val binding = DataBindingUtil.findBinding<InputFormBinding>(fragment.requireView())!!

        component.tapChargerWhenAwaited({ binding.inputField.setText(ViewModelProvider(fragment)[DisconnectNfcModuleViewModel::class.java].constantText) }) { activity.navController.currentDestination?.id == R.id.fullScreenAlertFragment }
        assertTrue(activity.scanScreenLeft())

        assertFalse(charger.evseConnected)
        assertEquals(R.id.fullScreenAlertFragment, activity.navController.currentDestination?.id)
    }
}
