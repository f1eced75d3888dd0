package com.elmetec.android.xealnfc.ui.selneViaSession

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.scenario.StopPreparationAsyncConnection
import com.elmetec.android.xealnfc.service.scenario.TryStartBleQuickChargeScenario
import app.selnevia.viewmodel.SelneViaSessionPopupViewModel
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.BackendStandIn
import ui.base.UiText

/** Job 27: a session ended by unplugging the car opens the popup on the home; a dislike with a comment is sent as feedback with its charger when it closes. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class SelneViaSessionPopupFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun aFinishedSessionOpensThePopupAndItsDislikeIsSent() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        val charger = NfcChargerStandIn(chargerId = "XC000000000027")
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger)).also { KablePeripheralShadow.chargersInRange[it.identifier] = it }
        component.signInWithTokenFor("XC000000000027", payload = byteArrayOf(7, 7, 7))
        ShadowChoreographer.setPaused(true) // the signed-in home's endless animations: frames come only as turnUntil moves the clock
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val executor = component.scenarioExecutorProvider.get().also { component.chargingEventProcessorProvider.get() } // it follows the charges
        runBlocking { executor.execute(TryStartBleQuickChargeScenario(peripheral.identifier), false) } // a charge over BLE
        turnUntil { runBlocking { component.sessionRepo.getChargingInfo() }?.isCharging == true }
        runBlocking { executor.execute(StopPreparationAsyncConnection(peripheral.identifier), false) } // the unplug service's reconnection
        peripheral.unplug() // the session ends as the car is unplugged
        var popup: SelneViaSessionPopupFragment? = null
        turnUntil { popup = activity.supportFragmentManager.findFragmentByTag("SelneViaSessionPopupFragment") as SelneViaSessionPopupFragment?; popup?.view != null }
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
