package com.elmetec.android.xealnfc.ui.admin.fwUpdate

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di3.AppComponent
import app.elbetix.BleMacFetchCoroutine
import app.elbetix.FirmwareTapToPairViewModel
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Tapping the charger to pair reads its BLE MAC over NFC and opens the update-availability step. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class FirmwareTapToPairFragmentTest {

    @Test
    fun tapToPairReadsTheMacAndOpensAvailability() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        NfcChargerStandIn(chargerId = "XC000000000054").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000054")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<FirmwareTapToPairFragment>(R.id.startTestPairingFragment)
        val viewModel = ViewModelProvider(fragment)[FirmwareTapToPairViewModel::class.java]

        component.tapChargerWhenAwaited({ fragment.lifecycleScope.launch { BleMacFetchCoroutine(viewModel) } }) {
            activity.navController.currentDestination?.id == R.id.fwUpdateAvailabilityFragment
        }
        assertTrue(activity.scanScreenLeft())

        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("11:22:33:44:55:66", args.getString("KEY_UPDATE_FIRMWARE_MAC_ADDRESS"))
        assertEquals("XC000000000054", args.getString("KEY_DEVICE_ID"))
        assertEquals("1.0.0", args.getString("KEY_FW_VERSION"))
    }
}
