package com.elmetec.android.xealnfc.ui.admin.settime

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.ui.binding.AbstractPriceBinding
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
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
import settime.SetTimeViewModel

/** The set-time button and a tap of the charger set the charger's clock to the phone's time, and nothing else. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class SetTimeFragmentTest {

    @Test
    fun setTimeWritesThePhonesClockToTheCharger() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000051").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000051")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<SetTimeFragment>(R.id.setTimeFragment)
        val viewModel = ViewModelProvider(fragment)[SetTimeViewModel::class.java]
        val binding = DataBindingUtil.findBinding<AbstractPriceBinding>(fragment.requireView())!!
        val before = System.currentTimeMillis() / 1000

        component.tapChargerWhenAwaited({ binding.secondaryButton.performClick() }) { charger.timestamp != 0L }
        assertTrue(activity.scanScreenLeft())

        assertTrue("charger clock ${charger.timestamp}", charger.timestamp in before..(System.currentTimeMillis() / 1000 + 1))
        assertTrue(viewModel.failReason.value == null)
        // The set-time block carries no charger id: the charger keeps its own.
        assertEquals("XC000000000051", charger.chargerId)
    }

    @Test
    fun theSecondButtonOpensTheSetTimeSheet() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000051")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<SetTimeFragment>(R.id.setTimeFragment)
        DataBindingUtil.findBinding<AbstractPriceBinding>(fragment.requireView())!!.primaryButton.performClick()
        turnUntil { fragment.childFragmentManager.findFragmentByTag("Set Time") is SetTimeBottomSheet }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("Set Time") is SetTimeBottomSheet)
    }
}
