package app.dpo

import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.PanelEntity
import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.LocalInterfaceStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.ui.main.MainActivity
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/**
 * Job 59: from the central charger the mesh test reaches the network's chargers; a charger it does not reach fails the
 * test, and a passed network is uploaded to POST mesh-networks/test-data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class TestNetworkTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val central = LocalInterfaceStandIn(NfcChargerStandIn(chargerId = "XC000000000059"))

    @After
    fun stop() = backend.stop()

    @Test
    fun passedNetworkIsUploaded() {
        central.meshIds = listOf("XC000000000059", "XC000000000060")
        val viewModel = openTestNetwork()
        assertEquals("North", viewModel.uiState.value.networkName)

        viewModel.retryTest()
        turnUntil { viewModel.uiState.value.state == TestNetworkStep.TestNetworkSuccessful }
        assertEquals(TestNetworkStep.TestNetworkSuccessful, viewModel.uiState.value.state)
        assertEquals(listOf("wifi_mesh_test"), central.receivedActions.filter { it.startsWith("wifi") })

        viewModel.uploadData()
        turnUntil { backend.meshTestData.isNotEmpty() }
        assertEquals("n1", backend.meshTestData.single().asJsonObject.getAsJsonArray("successfullyTestedNetworks").single().asString)
    }

    @Test
    fun chargerOutOfMeshFailsTheTest() {
        central.meshIds = listOf("XC000000000059")
        val viewModel = openTestNetwork()

        viewModel.retryTest()
        turnUntil { viewModel.uiState.value.state == TestNetworkStep.TestNetworkUnsuccessful }
        assertEquals(TestNetworkStep.TestNetworkUnsuccessful, viewModel.uiState.value.state)
        assertEquals(listOf("XC000000000060"), viewModel.uiState.value.chargers.filter { it.loadingStatus.value == app.panel.status.LoadingStatus.FAILED }.map { it.deviceId })
    }

    /** An admin at a location with the mesh network North of two chargers opens its test; the central charger was found at its address. */
    private fun openTestNetwork(): TestNetworkViewModel {
        KablePeripheralShadow.chargersInRange["AA:BB:CC:DD:EE:59"] =
            BlePeripheralStandIn(BleFrameStandIn(central.charger), identifier = "AA:BB:CC:DD:EE:59", localInterface = central)
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("admin@example.com", "secret1", userType = 2)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        val db = component.getDatabase()
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, user.userId, "admin@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, user.userId, "XC000000000059", payload = byteArrayOf(7, 7, 7)))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity(user.userId, "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC000000000059", "b1", "Bay 59", 1))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC000000000060", "b1", "Bay 60", 2))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "North", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000059", true, "", "n1", true))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000060", false, "", "n1", true))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the screen's view model as the app makes it, given the network as the screen gives it
        val viewModel = ViewModelProvider(activity)[TestNetworkViewModel::class.java]
        runBlocking { viewModel.setNetworkId("n1") }
        viewModel.networkId = "AA:BB:CC:DD:EE:59"
        return viewModel
    }

    /** Runs main-looper tasks one at a time until [done] (at most ~10 s): the start screen's ring animates during a BLE scenario, so idle() would not return. */
    private fun turnUntil(done: () -> Boolean) =
        repeat(1000) { if (!done()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).runOneTask() } }
}
