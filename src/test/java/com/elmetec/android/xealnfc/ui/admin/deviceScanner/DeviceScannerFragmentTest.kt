package com.elmetec.android.xealnfc.ui.admin.deviceScanner

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device scanner lists the chargers advertising nearby and says which filter picked one. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"])
class DeviceScannerFragmentTest {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    // The list's rows are composed when it is measured: measure and lay out before reading.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun texts() = composeRoots.onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun aChargerInRangeIsListedWithTheFilterThatPickedIt() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000049")), identifier = "AA:BB:CC:DD:EE:49")
        component.signInWithTokenFor(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        advertising(peripheral) {
            activity.navController.navigate(R.id.deviceScannerFragment)
            val end = System.currentTimeMillis() + 10_000
            while (!texts().containsAll(listOf("XC000000000049", "High Threshold filter used to select XC000000000049 with -20")) && System.currentTimeMillis() < end) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).runOneTask()
            }
        }

        assertTrue(texts().toString(), "XC000000000049" in texts())
        assertTrue(texts().toString(), "High Threshold filter used to select XC000000000049 with -20" in texts())
    }
}
