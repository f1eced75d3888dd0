package com.elmetec.android.xealnfc.ui.selneViaSession

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.selnevia.viewmodel.SelneViaSessionPopupViewModel
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.service.scenario.StopPreparationAsyncConnection
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.home.signInBeside
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import ui.base.UiText

/** A session the driver's home started over BLE and ended by unplugging the car opens the popup on the home; a dislike with a comment is sent as feedback with its charger when it closes. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class SelneViaSessionPopupFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun aSessionEndedByUnpluggingOpensThePopupAndItsDislikeIsSent() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000027")
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger))
        val home = signInBeside(backend, charger, peripheral, withCard = true)
        val activity = home.requireActivity()
        val charging = { runBlocking { component.sessionRepo.getChargingInfo() }?.isCharging == true }
        advertising(peripheral) { turnUntil(charging) } // the home starts a charge at the charger in reach
        assertTrue("no charge started, the home shows ${home.homeViewModel.publicUiState.value.uiState}", charging())
        runBlocking { component.scenarioExecutorProvider.get().execute(StopPreparationAsyncConnection(peripheral.identifier), false) } // the unplug service's reconnection
        peripheral.unplug() // the session ends as the car is unplugged
        var popup: SelneViaSessionPopupFragment? = null
        turnUntil { popup = activity.supportFragmentManager.findFragmentByTag("SelneViaSessionPopupFragment") as SelneViaSessionPopupFragment?; popup?.view != null }
        assertNotNull("no popup after the unplug", popup?.view)
        val shown = ViewModelProvider(popup!!)[SelneViaSessionPopupViewModel::class.java]
        turnUntil { shown.uiState.value.totalCost != UiText.EmptyText } // the session shown
        val root = popup!!.requireView()
        root.findViewById<Button>(R.id.btnDislike).performClick()
        root.findViewById<EditText>(R.id.descriptionInput).setText("Cable was stuck")
        root.findViewById<Button>(R.id.bugReportSubmit).performClick()
        popup!!.dismiss()
        turnUntil { backend.feedback.isNotEmpty() }
        val sent = String(backend.feedback.single())
        assertTrue(sent, sent.contains("negative") && sent.contains("Cable was stuck") && sent.contains("XC000000000027"))
    }
}
