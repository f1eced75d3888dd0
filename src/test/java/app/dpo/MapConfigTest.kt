package app.dpo

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.PanelEntity
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 58: on the map config screen the admin connects to the nearest charger, gives its group and saves it: the charger
 * joins the stored panel's breaker (the editor offers the panel's name in lower case; the panel is still found).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class MapConfigTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    @Test
    fun chargerReadOverBleIsSavedIntoTheStoredBreaker() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000058")), identifier = "AA:BB:CC:DD:EE:58")
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.signInWithTokenFor("XC000000000058", payload = byteArrayOf(7, 7, 7))
        val dao = component.getDatabase().adminDpoConfigurationDao
        runBlocking<Unit> {
            component.getDatabase().adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "loc1", "Depot", "1 Main St", true, false)))
            dao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            dao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            dao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openScreen<MapConfigFragment>(R.id.mapConfigFragment)

        turnUntil { tagged("ConnectToChargerButton") != null } // the current map of the stored breakers
        advertising(peripheral) {
            tagged("ConnectToChargerButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
            turnUntil { tagged("SaveButton") != null } // the scan alone takes 15 s
        }
        node { it.config.getOrNull(SemanticsActions.SetText) != null }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("40"))
        turnUntil { tagged("SaveButton")!!.config.getOrNull(SemanticsProperties.Disabled) == null }
        tagged("SaveButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { runBlocking { dao.getChargerById("XC000000000058") } != null }

        assertEquals("b1", runBlocking { dao.getChargerById("XC000000000058") }?.breakerId)
        assertEquals(listOf("p1"), runBlocking { dao.getPanels("loc1") }.map { it.panelId })
    }

    private fun node(matches: (SemanticsNode) -> Boolean) =
        composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(matches)

    private fun tagged(tag: String) = node { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Runs main-looper tasks one at a time until [done] (at most 30 s): the screens' spinners animate, so idle() would not return. */
    private fun turnUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).runOneTask() }
    }
}
