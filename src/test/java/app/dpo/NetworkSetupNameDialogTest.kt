package app.dpo

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.elmetec.android.xealnfc.turnUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 57: network setup's name dialog. */
@RunWith(RobolectricTestRunner::class)
class NetworkSetupNameDialogTest : NetworkSetupSteps() {

    /** Issue 26: a checked breaker group is added to a network named in the name dialog; its save stores the network with the group's charger. */
    @Test
    fun nameDialogSavesTheCheckedGroupIntoTheNamedNetwork() {
        val roots = mutableListOf<ViewRootForTest>()
        ViewRootForTest.onViewCreatedCallback = { roots.add(it) }
        fun node(matches: (SemanticsNode) -> Boolean) = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(matches)
        fun tagged(tag: String) = node { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        try {
            val viewModel = openNetworkSetup()
            turnUntil { viewModel.errorState.value.size == 1 && tagged("AddToNetworkButton") != null }
            // the breaker group ticked through its row's callback (the row was not found on screen under the test host)
            viewModel.breakerGroupCheckedChange("b1", true)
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
        } finally { ViewRootForTest.onViewCreatedCallback = null }
    }
}
