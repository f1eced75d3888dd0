package com.elmetec.android.xealnfc.ui.admin.downloadLogs

import android.content.Intent
import android.net.Uri
import androidx.work.WorkManager
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.LocalInterfaceStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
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

/** The admin's download-logs screen reads the nearest charger's logs over BLE: a raven log is e-mailed as a file, Memfault data queued for upload. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class DownloadLogsFragmentTest {

    /** From the app's start, opens the screen with [charger] the nearest one; turns the looper until [done] holds (at most 60 s). */
    private fun <T> downloadLogs(charger: NfcChargerStandIn, done: (MainActivity) -> T?): T? {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:52", localInterface = LocalInterfaceStandIn(charger))
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.signInWithTokenFor(charger.chargerId, payload = byteArrayOf(7, 7, 7))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return advertising(peripheral) {
            activity.navController.navigate(R.id.downloadLogsFragment)
            // the screen's spinner never lets the looper idle: turn it one task at a time (the scan alone takes 15 s)
            var result: T? = null
            turnUntil { result = done(activity); result != null }
            result
        }
    }

    private val charger get() = NfcChargerStandIn().apply { logs += listOf("1;100;reset", "2;200;charge started").map { it.toByteArray() } }

    @Test
    fun theLogOfTheNearestRavenChargerIsEmailedAsAFile() {
        val chooser = downloadLogs(charger.apply { chargerId = "XEALRVN0000052" }) { shadowOf(it).nextStartedActivity }

        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val file = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("1;100;reset\n2;200;charge started", RuntimeEnvironment.getApplication().contentResolver.openInputStream(file)!!.reader().readText())
    }

    @Test
    fun theMemfaultDataOfTheNearestChargerIsQueuedForUpload() {
        val work = downloadLogs(charger.apply { chargerId = "XEALNIFT000052"; fwMajor = 5; fwMinor = 2 }) {
            WorkManager.getInstance(it).getWorkInfosForUniqueWork("ELMETEC_ONE_TIME_SEND_MEMFAULT_DATA").get().ifEmpty { null }
        }

        assertEquals(1, work?.size)
    }
}
