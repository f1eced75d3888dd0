package com.elmetec.android.xealnfc.ui.admin.downloadLedger

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager
import app.di3.AppComponent
import app.ui.binding.BaseFormBinding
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The admin downloads the nearest charger's ledger over BLE; the records asked for are stored, their upload is queued and the result screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class DownloadLedgerFragmentTest {

    @Test
    fun theLedgerOfTheNearestChargerIsStoredForUploadAndTheResultShown() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000053").apply { repeat(5) { ledger += "session $it".toByteArray() } }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:53")
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.signInWithTokenFor("XC000000000053", payload = byteArrayOf(7, 7, 7))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<BaseFormBinding>(activity.openScreen<DownloadLedgerFragment>(R.id.downloadLedgerFragment).requireView())!!

        // a limit of 3 from the last record (its number unknown: 0) asks for the two records before it
        binding.passwordInput.setText("3")
        advertising(peripheral) {
            binding.submitButton.performClick()
            // the scan screen opens over the screen while the scenario runs; the scan alone takes 15 s
            turnUntil { activity.navController.currentDestination?.id == R.id.downloadLedgerResultFragment }
        }

        assertEquals(R.id.downloadLedgerResultFragment, activity.navController.currentDestination?.id)
        assertEquals(listOf("session 3", "session 4"),
            runBlocking { component.getDatabase().ledgerFromNfcDao.deleteAllLedgers() }!!.map { String(it.sessions!!) }.sorted())
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("ELMETEC_ONE_TIME_LEDGERS_WORK").get().size)
    }

    @Test
    fun aDownloadWithNoChargerInRangeEndsInTheFailureAlert() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.signInWithTokenFor("XC000000000054", payload = byteArrayOf(7, 7, 7))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<BaseFormBinding>(activity.openScreen<DownloadLedgerFragment>(R.id.downloadLedgerFragment).requireView())!!
        val failure = activity.getString(R.string.label_ledger_fail)
        fun failureAlerts() = ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(R.id.messageText)?.text?.toString() == failure }

        // no charger advertises: the scan ends without one and the scenario fails; the failure reaches the
        // screen through failState (LazyProvider ordinal 0)
        binding.passwordInput.setText("3")
        binding.submitButton.performClick()
        turnUntil { failureAlerts() > 0 }

        assertEquals(1, failureAlerts())
    }
}
