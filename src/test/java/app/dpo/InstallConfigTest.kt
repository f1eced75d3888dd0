package app.dpo

import android.os.Looper
import android.util.Base64
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.LocationEntity2
import app.model.MeshDeviceEntity
import app.model.PanelEntity
import app.model.NetworkLocationEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.admin.locationSelection.LocationSelectionFragment
import com.elmetec.android.xealnfc.ui.dpo.InstallConfigFragment
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment
import com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment
import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import locationselection.LocationSelectionViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import app.model.UserTokenForChargerEntity
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.LocalInterfaceStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The install screen offers the networks with unconfigured nodes; installing one lists its chargers, scans
 * for them, and when none answers within the scan period the install ends incomplete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class InstallConfigTest : NetworkSetupSteps() {

    @Test
    fun installWithNoChargerInReachEndsIncomplete() {
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, "u1", "admin@example.com", "Ada", "Lee", "", false, 2, true))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "North", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC01", true, "", "n1", false))
        }
        val viewModel = openInstallConfig()
        waitUntil { viewModel.uiState.value.networks.isNotEmpty() }
        val network = viewModel.uiState.value.networks.single()
        assertEquals(listOf("XC01"), network.nodeDeviceIds)
        assertEquals("Depot", viewModel.uiState.value.locationName)

        viewModel.startInstallation(network)
        waitUntil { viewModel.devicesState.value.isNotEmpty() }
        assertEquals(InstallState.InstallingData, viewModel.uiState.value.state)
        assertEquals(1, viewModel.uiState.value.totalChargerCountForNetwork)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        waitUntil { viewModel.uiState.value.state == InstallState.InstallIncomplete }
        assertEquals(InstallState.InstallIncomplete, viewModel.uiState.value.state)
    }

    /** Network East, charger 71 advertising (its MAC is not its id), charger 72 out of reach. */
    @Test
    fun chargerInReachGetsItsConfigsAndTheOneOutOfReachLeavesTheInstallIncomplete() {
        val (peripheral, li) = adminAtDepot("XC000000000071", "XC000000000072")
        runBlocking {
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "East", "loc1"))
            for (id in listOf("XC000000000071", "XC000000000072")) db.miscDao.saveMeshDevice(MeshDeviceEntity(id, true, "bWVzaC1jb25maWc=", "n1", false))
        }
        val viewModel = openInstallConfig()
        waitUntil { viewModel.uiState.value.networks.isNotEmpty() }

        advertising(peripheral) {
            viewModel.startInstallation(viewModel.uiState.value.networks.single())
            waitUntil { viewModel.installedMacs.orEmpty().isNotEmpty() }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        waitUntil { viewModel.uiState.value.installedChargerCount == 1 && viewModel.uiState.value.state == InstallState.InstallIncomplete }

        assertEquals(InstallState.InstallIncomplete, viewModel.uiState.value.state)
        assertEquals(1, viewModel.uiState.value.installedChargerCount)
        assertEquals(listOf("wifi_mesh_config", "dpo_config"), li.receivedActions)
    }

    /** East's charger 71 is installed first; West's install then counts none of West's chargers as installed. */
    @Test
    fun aSecondNetworkCountsOnlyItsOwnInstalledChargers() {
        val (peripheral, _) = adminAtDepot("XC000000000071", "XC000000000072")
        runBlocking {
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "East", "loc1"))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n2", 0, "West", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000071", true, "bWVzaC1jb25maWc=", "n1", false))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC000000000072", true, "bWVzaC1jb25maWc=", "n2", false))
        }
        val viewModel = openInstallConfig()
        waitUntil { viewModel.uiState.value.networks.size == 2 }
        val east = viewModel.uiState.value.networks.single { it.id == "n1" }
        val west = viewModel.uiState.value.networks.single { it.id == "n2" }

        advertising(peripheral) {
            viewModel.startInstallation(east)
            waitUntil { viewModel.uiState.value.state == InstallState.InstallComplete }
        }
        viewModel.startInstallation(west)
        waitUntil { viewModel.devicesState.value.map { it.deviceId } == listOf("XC000000000072") }

        assertEquals(1, viewModel.uiState.value.totalChargerCountForNetwork)
        assertEquals(0, viewModel.uiState.value.installedChargerCount)
    }

    /**
     * The power grid's steps by an admin's taps, in the order of their progress bar. Picking Depot with no step
     * done opens map config; its next opens network setup, where Breaker 1 goes into network East, which is uploaded; the
     * upload's OK opens install config, and picking Depot then opens it too. It lists East with its charger, which is in
     * reach; confirming the finished install opens East's test (UiActionHandler kind 8), which picking Depot then opens
     * too, and the test's back returns to network setup (DispatchFunction1 kind 14).
     */
    @Test
    fun powerGridStepsFollowOneAnotherFromTheLocationPick() {
        val (peripheral, li) = adminAtDepot("XC000000000071", userId = signInAdminAtDepot())
        runBlocking { db.adminDpoConfigurationDao.insertLedger(LocationEntity2("loc1", 1, "BreakerSharing", false, 0L)) }
        backend.addCharger("XC000000000071", "Bay Seventy-One", locationId = "loc1") // its name in the schedules the app stores at its start
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        waitUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav } // the admin's way in, before the pick
        val pickDepot = pickDepot(activity, screen)
        pickDepot()
        assertEquals(R.id.mapConfigFragment, activity.navController.currentDestination?.id)
        turnUntil { screen() is MapConfigFragment }
        ViewModelProvider(screen()!!)[MapConfigViewModel::class.java].onContinueToNetworkSetupClick() // its Continue to Network Setup
        turnUntil { screen() is NetworkSetupFragment }
        val setup = ViewModelProvider(screen()!!)[NetworkSetupViewModel::class.java]
        waitUntil { setup.errorState.value.size == 1 } // Breaker 1, in no network yet
        tapGroupRow("Breaker 1") // its row ticked; then Add to network, and the name dialog's save
        waitUntil { setup.logMessages.isNotEmpty() }
        setup.movePendingNetworksIfAny()
        setup.onSaveNetworkName("East")
        waitUntil { setup.pendingNetworksState.value.singleOrNull()?.chargerCount == 1 } // East is saved before its charger
        setup.uploadData()
        turnUntil { setup.statusState.value == UiLoadState.Success }
        setup.onDismissStatus() // the upload's done dialog, OK
        turnUntil { screen() is InstallConfigFragment }
        pickDepot()
        assertEquals(R.id.installConfigFragment, activity.navController.currentDestination?.id)

        turnUntil { screen() is InstallConfigFragment }
        val install = ViewModelProvider(screen()!!)[InstallConfigViewModel::class.java]
        waitUntil { install.uiState.value.networks.isNotEmpty() }
        val east = install.uiState.value.networks.single()
        assertEquals(listOf("XC000000000071"), east.nodeDeviceIds)
        advertising(peripheral) {
            install.startInstallation(east)
            waitUntil { install.uiState.value.state == InstallState.InstallComplete }
        }
        // the screen names the charger as the backend does, and counts the installed chargers over the network's
        val shown = { text: String -> node { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } } }
        for (text in listOf("Bay Seventy-One", "1/1")) { turnUntil { shown(text) != null }; assertNotNull(text, shown(text)) }
        // the charger got the mesh config that the backend answered the upload with for it
        val node = backend.meshConfigs["loc1"]!!.asJsonObject.getAsJsonArray("networks")[0].asJsonObject.getAsJsonArray("nodes")[0].asJsonObject
        assertEquals(node.get("meshConfig").asString, JSONObject(String(Base64.decode(li.meshConfig, Base64.DEFAULT))).getString("meshConfig"))
        install.onInstallCompleteConfirmed() // the finished install's dialog button
        waitUntil { activity.navController.currentDestination?.id == R.id.testNetworkFragment }
        assertEquals(east.id, activity.navController.currentBackStackEntry?.arguments?.getString("NETWORK_ID"))
        pickDepot()
        assertEquals(R.id.testNetworkFragment, activity.navController.currentDestination?.id)
        turnUntil { screen() is TestNetworkFragment }
        ViewModelProvider(screen()!!)[TestNetworkViewModel::class.java].navigateBack() // its back arrow
        turnUntil { activity.navController.currentDestination?.id == R.id.network_setup_destination }
        assertEquals(R.id.network_setup_destination, activity.navController.currentDestination?.id)
    }

    /** The location pick as the admin tools' power-grid row opens it, with Depot picked. */
    private fun pickDepot(activity: MainActivity, screen: () -> androidx.fragment.app.Fragment?) = {
        activity.navController.navigate(R.id.action_global_location_selection, bundleOf("KEY_NAVIGATION_DIRECTION" to "DPO"))
        turnUntil { screen() is LocationSelectionFragment }
        ViewModelProvider(screen()!!)[LocationSelectionViewModel::class.java].onLocationClick("loc1")
        turnUntil { activity.navController.currentDestination?.id != R.id.locationSelectionFragment }
    }

    /** An admin at Depot whose Breaker 1 holds [chargerIds]; charger 71, whose token the admin holds, advertises nearby. */
    private fun adminAtDepot(vararg chargerIds: String, userId: String = "u1"): Pair<BlePeripheralStandIn, LocalInterfaceStandIn> {
        val charger = NfcChargerStandIn(chargerId = "XC000000000071")
        val li = LocalInterfaceStandIn(charger)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:71", localInterface = li)
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, userId, "admin@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, userId, "XC000000000071", payload = byteArrayOf(7, 7, 7)))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity(userId, "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            for (id in chargerIds) db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity(id, "b1", "ZHBvLWNvbmZpZw==", 1))
        }
        return peripheral to li
    }
}    /** Starts the app, opens the install screen and returns its view model. */
    private fun openInstallConfig(): InstallConfigViewModel {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.installConfigFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as InstallConfigFragment
        return ViewModelProvider(fragment)[InstallConfigViewModel::class.java]
    }


