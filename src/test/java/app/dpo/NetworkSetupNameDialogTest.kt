package app.dpo

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.elmetec.android.xealnfc.turnUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 57: network setup's name dialog. */
@RunWith(RobolectricTestRunner::class)
class NetworkSetupNameDialogTest : NetworkSetupSteps() {

    /** Issue 26: a checked breaker group is added to a network named in the name dialog; its save stores the network with the group's charger. */
    @Test
    fun nameDialogSavesTheCheckedGroupIntoTheNamedNetwork() {
        fun tagged(tag: String) = node { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        val viewModel = openNetworkSetup()
        turnUntil { viewModel.errorState.value.size == 1 && tagged("AddToNetworkButton") != null }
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
    }
}
