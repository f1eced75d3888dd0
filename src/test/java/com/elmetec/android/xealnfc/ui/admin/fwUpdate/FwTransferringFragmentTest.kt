package com.elmetec.android.xealnfc.ui.admin.fwUpdate

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import app.di3.AppComponent
import app.model.FirmwareArtifacts
import app.model.PendingFirmwareArtifactsEntity
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.FotaStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Pressing Update on the availability screen sends the pending firmware over BLE
 * to a charger older than OTA4 (it has no protocol id; OTA4's upload is ChargerOverBleTest's), then the flashing steps run
 * and "Got it" leaves the update.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class FwTransferringFragmentTest {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    @Test
    fun theImageIsTransferredThenFlashedAndGotItLeavesTheUpdate() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val fota = FotaStandIn(protocolId = null)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(NfcChargerStandIn(chargerId = "XC000000000054")), fota = fota)
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.signInWithTokenFor("XC000000000054", payload = byteArrayOf(7, 7, 7))
        val image = ByteArray(700) { (it * 3).toByte() }
        val file = File.createTempFile("firmware", ".bin").apply { writeBytes(image) }
        runBlocking {
            component.getDatabase().pendingFirmwareArtifactsDao.insertOne(PendingFirmwareArtifactsEntity("XC000000000054", "a1", null, 1_800_000_000L))
            component.getDatabase().chargerDataDao2.validateChargers(listOf(FirmwareArtifacts(4, "a1", "2.0.0", "v2", file.path)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.navController.currentDestination?.id
        activity.openScreen<FirmwareTapToPairFragment>(R.id.startTestPairingFragment)
        activity.openScreen<FwUpdateAvailabilityFragment>(R.id.fwUpdateAvailabilityFragment, bundleOf("KEY_UPDATE_FIRMWARE_MAC_ADDRESS" to peripheral.identifier,
            "KEY_DEVICE_ID" to "XC000000000054", "KEY_FW_VERSION" to "1.0.0"))  // as the tap to pair hands them on
        click("UpdateFirmwareButton")

        turnUntil { activity.navController.currentDestination?.id == R.id.updatingFirmwareFragment }
        assertEquals(R.id.updatingFirmwareFragment, activity.navController.currentDestination?.id)
        assertArrayEquals(image, fota.image)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95)) // the flashing steps take 92 s
        click("Got it")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(home, activity.navController.currentDestination?.id)
    }

    /** Clicks the enabled node shown with the text or test tag [label], once it is there. */
    private fun click(label: String) {
        var node: SemanticsNode? = null
        turnUntil {
            node = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Disabled) == null &&
                    (it.config.getOrNull(SemanticsProperties.TestTag) == label || it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true)
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
