package com.elmetec.android.xealnfc.ui.admin.lanvovo

import androidx.databinding.DataBindingUtil
import app.di3.AppComponent
import app.ui.binding.ButtonFormBinding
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

/** The connect button and a tap of the charger connect its module to the EVSE and open the result alert. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class LanvoVoModuleFragmentTest {

    @Test
    fun connectButtonConnectsTheModuleAndShowsTheAlert() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000046").also { StandInIsoDep.charger = it }
        component.signInWithTokenFor("XC000000000046")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<LanvoVoModuleFragment>(R.id.lanvoVoDest)
        val binding = DataBindingUtil.findBinding<ButtonFormBinding>(fragment.requireView())!!

        component.tapChargerWhenAwaited({ binding.actionButton.performClick() }) { activity.navController.currentDestination?.id == R.id.fullScreenAlertFragment }
        assertTrue(activity.scanScreenLeft())

        assertTrue(charger.evseConnected)
        assertEquals(R.id.fullScreenAlertFragment, activity.navController.currentDestination?.id)
    }
}
