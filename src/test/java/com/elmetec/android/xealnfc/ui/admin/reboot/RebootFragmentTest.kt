package com.elmetec.android.xealnfc.ui.admin.reboot

import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.reboot.RebootViewModel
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

/** On the reboot screen, Reboot and a tap of the charger reset it; the screen shows the reset was accepted. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class RebootFragmentTest {

    @Test
    fun rebootResetsTheTappedCharger() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000050").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000050")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<RebootFragment>(R.id.rebootFragment)
        val viewModel = ViewModelProvider(fragment)[RebootViewModel::class.java]

        component.tapChargerWhenAwaited({ viewModel.onRebootClick() }) { viewModel.isLoading.value }
        assertTrue(activity.scanScreenLeft())

        assertEquals(1, charger.resetCount)
        assertTrue(viewModel.isLoading.value)
    }
}
