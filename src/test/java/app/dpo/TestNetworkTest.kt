package app.dpo

import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import app.model.PanelEntity
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import app.panel.status.LoadingStatus
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.LocalInterfaceStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.google.gson.JsonObject
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.BackendStandIn

/**
 * The test of a mesh network finds the central charger over BLE and makes it the mesh root, the mesh test
 * from it reaches the network's chargers, and a passed network is uploaded to POST mesh-networks/test-data, after which
 * the screen returns home; a charger the test does not reach fails it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class TestNetworkTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val central = LocalInterfaceStandIn(NfcChargerStandIn(chargerId = "XC000000000059"))
    private lateinit var activity: MainActivity
    private val composeRoots = mutableListOf<ViewRootForTest>().also { roots -> ViewRootForTest.onViewCreatedCallback = { roots.add(it) } }

    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null }

    @Test
    fun passedNetworkIsUploaded() {
        central.meshIds = listOf("XC000000000059", "XC000000000060")
        val viewModel = testNetworkFromCentralCharger()
        assertEquals(TestNetworkStep.TestNetworkSuccessful, viewModel.uiState.value.state)
        assertEquals("XC000000000059", viewModel.uiState.value.rootCharger?.deviceId)
        assertEquals(listOf("wifi_mesh_config", "wifi_mesh_test"), central.receivedActions.filter { it.startsWith("wifi") })
        // each charger is named as the backend names it
        assertEquals(listOf("Bay Fifty-Nine", "Bay Sixty"), viewModel.uiState.value.chargers.map { it.chargerName }.sorted())

        viewModel.uploadData()
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }
        assertEquals("n1", backend.meshTestData.single().asJsonObject.getAsJsonArray("successfullyTestedNetworks").single().asString)
        assertEquals(R.id.action_main_app_nav, activity.navController.currentDestination?.id)  // an admin's home is the admin tools
    }

    @Test
    fun chargerOutOfMeshFailsTheTest() {
        central.meshIds = listOf("XC000000000059")
        val viewModel = testNetworkFromCentralCharger()
        assertEquals(TestNetworkStep.TestNetworkUnsuccessful, viewModel.uiState.value.state)
        assertEquals(R.id.testNetworkFragment, activity.navController.currentDestination?.id) // the scan screen has left
        assertEquals(listOf("XC000000000060"), viewModel.uiState.value.chargers.filter { it.loadingStatus.value == LoadingStatus.FAILED }.map { it.deviceId })
        // its Troubleshoot label reads on the screen's #F5F7FA (WCAG contrast of at least 4.5:1)
        // the state can change a frame before the screen recomposes, so the label is waited for
        val troubleshootLabel = { composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Troubleshoot" } }
        turnUntil { troubleshootLabel() != null }
        val label = troubleshootLabel()!!
        val color = mutableListOf<TextLayoutResult>().also { label.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color
        assertTrue("$color", ColorUtils.calculateContrast(color.toArgb(), Color(0xFFF5F7FA).toArgb()) >= 4.5)
        // its troubleshoot opens for this network (the report names the network's failed chargers)
        viewModel.troubleshoot()
        turnUntil { activity.navController.currentDestination?.id == R.id.troubleshootFragment }
        assertEquals("n1", activity.navController.currentBackStackEntry?.arguments?.getString("NETWORK_ID"))
    }

    /** An admin at a location with the mesh network North of two chargers opens its test and continues from its cover: the central charger advertises nearby. */
    private fun testNetworkFromCentralCharger(): TestNetworkViewModel {
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(central.charger), identifier = "AA:BB:CC:DD:EE:59", localInterface = central)
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("admin@example.com", "secret1", userType = 2)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        val db = component.getDatabase()
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, user.userId, "admin@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, user.userId, "XC000000000059", payload = byteArrayOf(7, 7, 7)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC000000000059", "b1", "Bay 59", 1))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC000000000060", "b1", "Bay 60", 2))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "North", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000059", false, "bWVzaC1jb25maWc=", "n1", true))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000060", false, "bWVzaC1jb25maWc=", "n1", true))
        }
        // The home's scanning rings turn forever once 800 ms have passed, and Robolectric's choreographer moves the
        // clock on each frame by default, so a frame of the home's background animation during the start's idle()
        // would bring them in and that idle() would never return: frames here come only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        backend.addCharger("XC000000000059", "Bay Fifty-Nine", locationId = "loc1") // their names in the schedules the app stores at its start
        backend.addCharger("XC000000000060", "Bay Sixty", locationId = "loc1")
        backend.locations["loc1"] = JsonObject().apply { addProperty("locationId", "loc1"); addProperty("name", "Depot"); addProperty("address", "1 Main St") }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }  // the admin's way in syncs Depot
        activity.navController.navigate(R.id.testNetworkFragment, bundleOf("NETWORK_ID" to "n1"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        turnUntil { host.primaryNavigationFragment is TestNetworkFragment }
        val screen = host.primaryNavigationFragment as TestNetworkFragment
        val viewModel = ViewModelProvider(screen)[TestNetworkViewModel::class.java]
        turnUntil { viewModel.uiState.value.chargers.size == 2 }
        assertEquals("North", viewModel.uiState.value.networkName)
        advertising(peripheral) {
            viewModel.connectToCentralCharger()
            turnUntil { viewModel.uiState.value.state.let { it == TestNetworkStep.TestNetworkSuccessful || it == TestNetworkStep.TestNetworkUnsuccessful } }
        }
        return viewModel
    }

    /** Moves the clock a frame at a time until [done], for at most 60 s of real time (the nearest-charger scan alone takes 15 s). */
    private fun turnUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }
}
