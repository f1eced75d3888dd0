package app.dpo

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.MeshDeviceEntity
import app.model.PanelEntity
import app.model.NetworkLocationEntity
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.ui.dpo.TroubleshootFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On its screen, a troubleshoot report names the tested network's failed chargers, the checked reasons and the comment and goes to the backend with the app's log file. */
@RunWith(RobolectricTestRunner::class)
class TroubleshootSubmitTest : NetworkSetupSteps() {

    @Test
    fun submittedIssueReachesTheBackend() {
        signInAdminAtDepot()
        runBlocking<Unit> {
            // the tested network North: XC01 failed its test (not enabled), XC02 passed
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC02", "b1", "Bay 2", 2))
            db.miscDao.saveNetworkLocation(NetworkLocationEntity("n1", 0, "North", "loc1"))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC01", true, "", "n1", false))
            db.miscDao.saveMeshDevice(MeshDeviceEntity("XC02", true, "", "n1", true))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }  // the admin's way in syncs Depot
        // opened as the test-network screen opens it, for its network
        val fragment = activity.openScreen<TroubleshootFragment>(R.id.troubleshootFragment, bundleOf("NETWORK_ID" to "n1"))
        val viewModel = ViewModelProvider(fragment)[TroubleshootViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.locationName != "Depot" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertEquals("Depot", viewModel.uiState.value.locationName)

        viewModel.reasons[3].checked = true
        runBlocking { SubmitIssueCoroutine(viewModel, viewModel.reasons, "Wall in the way") }

        assertEquals(SubmissionState.SUBMITTED, viewModel.uiState.value.state)
        val body = String(backend.feedback.single(), Charsets.UTF_8)
        assertTrue(body, body.contains("Chargers:XC01, . Reasons: More than 30ft between chargers,. Additional Comments: Wall in the way"))
        assertTrue(body.contains("filename="))
    }
}
