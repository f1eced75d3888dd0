package app.data.dao

import app.model.MeshDeviceEntity
import app.model.MeshNetworkDataModel
import app.model.MeshNetworkDataModelWithSchedule
import app.model.NetworkLocationEntity
import kotlinx.coroutines.flow.Flow

/**
 * DAO for network and mesh-device rows.
 */
interface MiscDao {
    suspend fun testNetworkUploadData(networkName: String): List<Int>


    /**
     * Returns a nullable list; callers must handle null as well as empty.
     */
    suspend fun loadNetwork(networkIds: String): List<NetworkLocationEntity>?

    suspend fun stopNetworkTest(networkName: String)

    suspend fun startNetworkTest(networkName: String)

    suspend fun completeNetworkTest(networkName: String)

    /**
     * Returns null when no state value is found for the network.
     */
    suspend fun fetchNetworkState(networkName: String): Int?

    suspend fun saveNetworkLocation(networkLocationEntity: NetworkLocationEntity)

    suspend fun deleteAllNetworks()

    suspend fun removeGroupNetwork(networkId: String)

    suspend fun saveMeshDevice(networkEntity: MeshDeviceEntity)

    suspend fun completeNetworkUpload(networkName: String)

    suspend fun saveNetworkName(networkId: String, networkName: String)

    /**
     * Takes a nullable id and emits null when no network matches.
     */
    fun observeNetwork(networkId: String?): Flow<NetworkLocationEntity?>

    /**
     * Returns null when no network is produced.
     */
    suspend fun createSingleNetwork(networkId: String): NetworkLocationEntity?

    suspend fun deleteNetwork(networkId: String)

    /** The mesh device row with this device id (SELECT * FROM AdminMeshNetworkNodeEntity WHERE device_id = ? LIMIT 1). */
    suspend fun findById(deviceId: String): MeshDeviceEntity

    /** Writes the row back by its key device_id (active = is_station_root, enabled = tested). */
    suspend fun update(device: MeshDeviceEntity)

    /** The mesh device row of a charger; a charger's device id is its charger id. */
    suspend fun getMeshDevice(chargerId: String): MeshDeviceEntity

    /** The location's mesh networks, each with its nodes. */
    fun observeNetworks(locationId: String): Flow<List<MeshNetworkDataModel>>

    /** The nodes (chargers) of one mesh network. */
    suspend fun getNetworkNodes(networkId: String): List<MeshDeviceEntity>

    /** The location's mesh network of that name, if any. */
    suspend fun getNetworkLocation(locationId: String, name: String): NetworkLocationEntity?

    /** The mesh network with its nodes. */
    suspend fun getNetwork(networkId: String): MeshNetworkDataModelWithSchedule

    /** How many nodes of the network are not tested yet. */
    suspend fun getUntestedCount(networkId: String): Int

    /** The location's mesh networks that still have a node not tested. */
    suspend fun getNetworks(locationId: String): List<NetworkLocationEntity>?
}
