package com.elmetec.android.xealnfc.ui.settings

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.res.vectorResource
import androidx.core.graphics.ColorUtils
import app.di3.AppComponent
import app.ui.theme.AppColors
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Charger info reads the nearest charger over BLE and shows its firmware version and delivered energy. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class ChargerInfoFragmentTest {

    @Test
    fun chargerInfoShowsTheNearestChargersData() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000030", fwMajor = 3, fwMinor = 2, fwRev = 1)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:30")
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.signInWithTokenFor("XC000000000030", payload = byteArrayOf(7, 7, 7))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val state = advertising(peripheral) {
            val screen = activity.openScreen<ChargerInfoFragment>(R.id.action_charger)
            // the scan screen opens over the screen while the scenario runs; the scan alone takes 15 s
            turnUntil { screen.viewModel.uiState.value.let { it.firmwareVersion != null || it.error != null } }
            screen.viewModel.uiState.value
        }
        assertEquals(state.error?.reason?.toString(), "3.2.1", state.firmwareVersion)
        assertNotNull(state.totalEnergyDelivered)
        assertEquals(R.id.chargerInfoFragment, activity.navController.currentDestination?.id)
        // the scan screen's grey words read on each of the five backgrounds it cycles (WCAG contrast of at least 4.5:1)
        for (background in listOf(R.drawable.ev_charging_background_1, R.drawable.ev_charging_background_2, R.drawable.ev_charging_background_3, R.drawable.ev_charging_background_4, R.drawable.ev_charging_background_5)) {
            val fill = ((ImageVector.vectorResource(null, activity.resources, background).root[0] as VectorPath).fill as SolidColor).value
            assertTrue("$fill", ColorUtils.calculateContrast(AppColors.subtitleText.toArgb(), fill.toArgb()) >= 4.5)
        }
    }
}
