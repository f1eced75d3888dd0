package app.dpo

import androidx.compose.ui.semantics.SemanticsActions
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.turnUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A harmless mistake: the admin connects to a charger they hold no token for; it is not read, and the map stays as it was. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class MapConfigNoTokenTest : MapConfigSteps() {

    @Test
    fun connectingToAChargerWithoutItsTokenLeavesTheMapAsItWas() {
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000059")), identifier = "AA:BB:CC:DD:EE:59")
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        openMapOfStoredBreaker()
        advertising(peripheral) {
            tagged("ConnectToChargerButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
            turnUntil { tagged("ConnectToChargerButton") == null } // connecting
            turnUntil { tagged("ConnectToChargerButton") != null } // the read failed: back on the map
        }

        assertEquals(R.id.mapConfigFragment, activity.navController.currentDestination?.id) // the scan screen has left
        assertTrue(tagged("ConnectToChargerButton") != null)
        assertEquals(null, tagged("SaveButton"))
        assertEquals(listOf("XC01"), runBlocking { dao.getChargersForBreaker("b1") }.map { it.deviceId })
    }
}
