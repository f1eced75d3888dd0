package app.dpo

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.LocationEntity2
import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import app.model.PanelEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 57: network setup sends the location's power grid and its mesh networks to the backend. */
@RunWith(RobolectricTestRunner::class)
class NetworkSetupUploadTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val db = component.getDatabase()

    @After
    fun stop() = backend.stop()

    @Test
    fun uploadSendsPowerGridAndMeshConfig() {
        val viewModel = openNetworkSetup()
        // the screen starts from no networks and lists the breakers whose chargers are in none; the admin then forms one
        waitUntil { viewModel.errorState.value.size == 1 }
        assertEquals("Panel A", viewModel.errorState.value.single()._panelName)
        runBlocking {
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "North", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC01", true, "", "n1", true))
        }
        waitUntil { viewModel.pendingNetworksState.value.size == 1 }

        viewModel.uploadData()
        waitUntil { viewModel.statusState.value == UiLoadState.Success || viewModel.statusState.value == UiLoadState.Error }

        assertEquals(UiLoadState.Success, viewModel.statusState.value)
        val grid = backend.powerGridConfigs["loc1"]!!.asJsonObject
        val breaker = grid.getAsJsonArray("panels")[0].asJsonObject.getAsJsonArray("breakers")[0].asJsonObject
        assertEquals("Breaker 1", breaker.get("breakerName").asString)
        assertEquals("XC01", breaker.getAsJsonArray("chargers")[0].asJsonObject.get("deviceId").asString)
        val mesh = backend.meshConfigs["loc1"]!!.asJsonObject
        assertEquals(1, mesh.get("version").asInt)
        val network = mesh.getAsJsonArray("networks")[0].asJsonObject
        assertEquals("North", network.get("networkName").asString)
        assertEquals("XC01", network.getAsJsonArray("nodes")[0].asJsonObject.get("deviceId").asString)
    }

    @Test
    fun singleNetworkChoiceUploadsOneNetworkOfEveryCharger() {
        val viewModel = openNetworkSetup()
        waitUntil { viewModel.errorState.value.size == 1 }

        runBlocking { CoverNoClickedCoroutine(viewModel) }

        assertEquals(UiLoadState.Success, viewModel.statusState.value)
        val network = backend.meshConfigs["loc1"]!!.asJsonObject.getAsJsonArray("networks").single().asJsonObject
        assertEquals("Depot", network.get("networkName").asString)
        assertEquals("XC01", network.getAsJsonArray("nodes").single().asJsonObject.get("deviceId").asString)
    }

    /** Issue 26: a checked breaker group is added to a network named in the name dialog; its save stores the network with the group's charger. */
    @Test
    fun nameDialogSavesTheCheckedGroupIntoTheNamedNetwork() {
        val roots = mutableListOf<ViewRootForTest>()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        fun node(matches: (SemanticsNode) -> Boolean) = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(matches)
        fun tagged(tag: String) = node { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        try {
            val viewModel = openNetworkSetup()
            waitUntil { viewModel.errorState.value.size == 1 && tagged("AddToNetworkButton") != null }
            assertNotNull(roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.map { it.config.toString() }.toString(), tagged("AddToNetworkButton"))
            viewModel.breakerGroupCheckedChange("b1", true) // the breaker group's row ticked
            shadowOf(Looper.getMainLooper()).idle()
            tagged("AddToNetworkButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitUntil { tagged("networkNameField") != null }
            tagged("networkNameField")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Network East"))
            shadowOf(Looper.getMainLooper()).idle()
            tagged("saveNetworkNameButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
            waitUntil { !viewModel.networksState.value.showSelectNetworkNameDialog }

            val network = runBlocking { db.miscDao.getNetworkLocation("loc1", "Network East") }!!
            assertEquals(listOf("XC01"), runBlocking { db.miscDao.getNetworkNodes(network.networkId) }.map { it.deviceId })
            assertEquals(SetupStep.SetupList, viewModel.networksState.value.state)
        } finally { ViewRootForTest.onViewCreatedCallback = null }
    }

    private fun openNetworkSetup(): NetworkSetupViewModel {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("admin@example.com", "secret1", userType = 2)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, user.userId, "admin@example.com", "Ada", "Lee", "", false, 2, true))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity(user.userId, "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertLedger(LocationEntity2("loc1", 1, "BreakerSharing", false, 0L))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.network_setup_destination)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NetworkSetupFragment
        return ViewModelProvider(fragment)[NetworkSetupViewModel::class.java]
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }
}
