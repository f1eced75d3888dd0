package app.dpo

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import com.elmetec.android.xealnfc.turnUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Network setup's name dialog. */
@RunWith(RobolectricTestRunner::class)
class NetworkSetupNameDialogTest : NetworkSetupSteps() {

    /**
     * A checked breaker group is added to a network named in the name dialog; its save stores the network with the group's charger.
     * The group left in the list shows unticked; the network's row opens its details, its breaker group, and their back
     * arrow returns to the lists. The details name the group's charger as the backend does.
     */
    @Test
    fun nameDialogSavesTheCheckedGroupIntoTheNamedNetwork() {
        fun tagged(tag: String) = node { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        runBlocking<Unit> { // a second group, Breaker 2 (charger XC02), of Panel A
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b2", "p1", "Breaker 2", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC02", "b2", "Bay 2", 1))
        }
        backend.addCharger("XC01", "Bay North", locationId = "loc1") // its name in the schedules the app stores at sign-in
        val viewModel = openNetworkSetup()
        turnUntil { viewModel.errorState.value.size == 2 && tagged("AddToNetworkButton") != null }
        val row = tapGroupRow("Breaker 1") // ticks the group
        assertTrue("Add to network is not below the row", tagged("AddToNetworkButton")!!.boundsInWindow.top >= row.boundsInWindow.bottom)
        turnUntil { tagged("AddToNetworkButton")?.config?.getOrNull(SemanticsProperties.Disabled) == null }
        tagged("AddToNetworkButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { tagged("networkNameField") != null }
        tagged("networkNameField")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Network East"))
        turnUntil { viewModel.networksState.value.showSelectNetworkNameDialog && tagged("saveNetworkNameButton") != null }
        tagged("saveNetworkNameButton")!!.config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { !viewModel.networksState.value.showSelectNetworkNameDialog }

        val network = runBlocking { db.miscDao.getNetworkLocation("loc1", "Network East") }!!
        assertEquals(listOf("XC01"), runBlocking { db.miscDao.getNetworkNodes(network.networkId) }.map { it.deviceId })
        assertEquals(SetupStep.SetupList, viewModel.networksState.value.state)

        turnUntil { row("Breaker 1") == null } // in Network East now: Breaker 2 takes the list's first row
        assertNull("Breaker 2 shows a tick", row("Breaker 2")!!.config.getOrNull(SemanticsProperties.ContentDescription))
        assertNotNull("Add to network is enabled with nothing ticked", tagged("AddToNetworkButton")!!.config.getOrNull(SemanticsProperties.Disabled))
        tapGroupRow("Network East")
        turnUntil { tagged("DeleteNetworkButton") != null } // its details, in place of the lists
        assertNotNull("no Breaker 1 in its details", node { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Breaker 1" })
        assertNotNull("Breaker 1's charger is not named as the backend names it", node { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Bay North" } })
        assertNull(row("Breaker 2"))
        tagged("networkSetupBackArrow")!!.config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { row("Network East") != null }
        assertNotNull("no Breaker 2 after Back", row("Breaker 2"))
    }
}
