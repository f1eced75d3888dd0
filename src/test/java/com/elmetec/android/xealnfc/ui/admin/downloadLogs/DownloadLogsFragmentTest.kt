package com.elmetec.android.xealnfc.ui.admin.downloadLogs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.LocalInterfaceStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 52: the admin's download-logs screen reads the nearest (raven) charger's log over BLE and e-mails the log file. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class DownloadLogsFragmentTest {

    @Test
    fun theLogOfTheNearestRavenChargerIsEmailedAsAFile() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XEALRVN0000052").apply { logs += listOf("1;100;reset", "2;200;charge started").map { it.toByteArray() } }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:52", localInterface = LocalInterfaceStandIn(charger))
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.signInWithTokenFor("XEALRVN0000052", payload = byteArrayOf(7, 7, 7))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val chooser = advertising(peripheral) {
            activity.navController.navigate(R.id.downloadLogsFragment)
            // the screen's spinner never lets the looper idle: turn it one task at a time
            val end = System.currentTimeMillis() + 30_000 // the scan alone takes 15 s
            var started: Intent? = null
            while (started == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(5)
                started = shadowOf(activity).nextStartedActivity
            }
            started
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val file = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("1;100;reset\n2;200;charge started", activity.contentResolver.openInputStream(file)!!.reader().readText())
    }
}
