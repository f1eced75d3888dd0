package app.dpo

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.turnUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On the map config screen the admin connects to the nearest charger, gives its group and saves it: the charger
 * joins the stored panel's breaker (the editor offers the panel's name in lower case; the panel is still found).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class MapConfigTest : MapConfigSteps() {

    @Test
    fun chargerReadOverBleIsSavedIntoTheStoredBreaker() {
        openEditorForCharger58()
        node { it.config.getOrNull(SemanticsActions.SetText) != null }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("40"))
        turnUntil { tagged("SaveButton")!!.config.getOrNull(SemanticsProperties.Disabled) == null }
        tagged("SaveButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { runBlocking { dao.getChargerById("XC000000000058") } != null }

        assertEquals(R.id.mapConfigFragment, activity.navController.currentDestination?.id) // the scan screen has left
        assertEquals("b1", runBlocking { dao.getChargerById("XC000000000058") }?.breakerId)
        assertEquals(listOf("p1"), runBlocking { dao.getPanels("loc1") }.map { it.panelId })
    }

    /** The editor lists the breaker's stored charger XC01 (no schedule, so "Unknown") with its stored max output, 1. */
    @Test
    fun editorShowsTheStoredChargersMaxOutput() {
        openEditorForCharger58()

        // The screen's texts merge into one node: name, device id and max output of each charger row in turn.
        val texts = node { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "XC01" } }!!.config[SemanticsProperties.Text].map { it.text }
        assertEquals(listOf("Unknown", "XC01", "1"), texts.subList(texts.indexOf("XC01") - 1, texts.indexOf("XC01") + 2))
    }

    /** Opens the map of the stored breaker and connects to charger XC000000000058 over BLE, until its editor shows. */
    private fun openEditorForCharger58() {
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000058")), identifier = "AA:BB:CC:DD:EE:58")
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        openMapOfStoredBreaker()
        advertising(peripheral) {
            tagged("ConnectToChargerButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
            turnUntil { tagged("SaveButton") != null } // the scan alone takes 15 s
        }
    }
}
