package app.dpo

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.MeshDeviceEntity
import app.model.PanelEntity
import app.model.NetworkLocationEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.dpo.InstallConfigFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 56: the install screen offers the networks with unconfigured nodes; installing one lists its chargers, scans
 * for them, and when none answers within the scan period the install ends incomplete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class InstallConfigTest {

    @Test
    fun installWithNoChargerInReachEndsIncomplete() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val db = component.getDatabase()
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, "u1", "admin@example.com", "Ada", "Lee", "", false, 2, true))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "North", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC01", true, "", "n1", false))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.installConfigFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as InstallConfigFragment
        val viewModel = ViewModelProvider(fragment)[InstallConfigViewModel::class.java]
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

        // Issue 26: the install step's action (0x7f0a007d with NETWORK_ID) leads to the screen that reads it, test network
        admin.UiActionHandler(fragment, 8).invoke(network.id)
        assertEquals(R.id.testNetworkFragment, activity.navController.currentDestination?.id)
        assertEquals("n1", activity.navController.currentBackStackEntry?.arguments?.getString("NETWORK_ID"))
    }

    /** Issue 26: network East, charger 71 advertising (its MAC is not its id), charger 72 out of reach. */
    @Test
    fun chargerInReachGetsItsConfigsAndTheOneOutOfReachLeavesTheInstallIncomplete() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000071")
        val li = LocalInterfaceStandIn(charger)
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:71", localInterface = li)
        KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val db = component.getDatabase()
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, "u1", "admin@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, "u1", "XC000000000071", payload = byteArrayOf(7, 7, 7)))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "East", "loc1"))
            for (id in listOf("XC000000000071", "XC000000000072")) {
                db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity(id, "b1", "ZHBvLWNvbmZpZw==", 1))
                db.miscDao.saveMeshDevice(MeshDeviceEntity(id, true, "bWVzaC1jb25maWc=", "n1", false))
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.installConfigFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as InstallConfigFragment
        val viewModel = ViewModelProvider(fragment)[InstallConfigViewModel::class.java]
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

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }
}
