package app.dpo

import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Network setup sends the location's power grid and its mesh networks to the backend. */
@RunWith(RobolectricTestRunner::class)
class NetworkSetupUploadTest : NetworkSetupSteps() {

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

    /** Choosing the single network again replaces the one made before: still one network is uploaded. */
    @Test
    fun singleNetworkChosenTwiceUploadsOneNetwork() {
        val viewModel = openNetworkSetup()
        waitUntil { viewModel.errorState.value.size == 1 }

        runBlocking { CoverNoClickedCoroutine(viewModel); CoverNoClickedCoroutine(viewModel) }

        assertEquals(UiLoadState.Success, viewModel.statusState.value)
        assertEquals(1, backend.meshConfigs["loc1"]!!.asJsonObject.getAsJsonArray("networks").size())
    }
}
