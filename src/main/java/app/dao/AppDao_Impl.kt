package app.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.data.dao.MiscDao
import app.data.dao.UserSchedulesDaoImpl
import app.data.dao.storedSchedule
import app.model.MeshDeviceEntity
import app.model.MeshNetworkDataModel
import app.model.MeshNetworkDataModelWithSchedule
import app.model.NodeDataModel
import app.model.NetworkLocationEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed MiscDao over the v56 mesh tables: AdminMeshNetworkEntity (network_id, network_name, channel,
 * location_id) = NetworkLocationEntity (index = channel) and AdminMeshNetworkNodeEntity (device_id,
 * is_station_root, meshConfig, network_id, tested) = MeshDeviceEntity (active = is_station_root,
 * enabled = tested). The network "test" state is the nodes' tested flag.
 */
class AppDao_Impl(val __db: RoomDatabase) : MiscDao {

    private suspend fun exec(sql: String, vararg args: String) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(sql)
            try {
                args.forEachIndexed { i, a -> _stmt.bindText(i + 1, a) }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    internal fun readNetworks(connection: SQLiteConnection, sql: String, arg: String?): List<NetworkLocationEntity> {
        val _stmt = connection.prepare(sql)
        try {
            if (arg == null) _stmt.bindNull(1) else _stmt.bindText(1, arg)
            val _id = getColumnIndexOrThrow(_stmt, "network_id")
            val _name = getColumnIndexOrThrow(_stmt, "network_name")
            val _channel = getColumnIndexOrThrow(_stmt, "channel")
            val _location = getColumnIndexOrThrow(_stmt, "location_id")
            val _result = ArrayList<NetworkLocationEntity>()
            while (_stmt.step()) {
                _result.add(NetworkLocationEntity(_stmt.getText(_id), _stmt.getLong(_channel).toInt(), _stmt.getText(_name), _stmt.getText(_location)))
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    private fun readNode(connection: SQLiteConnection, deviceId: String): MeshDeviceEntity? {
        val _stmt = connection.prepare("SELECT * FROM AdminMeshNetworkNodeEntity WHERE device_id = ? LIMIT 1")
        try {
            _stmt.bindText(1, deviceId)
            val _id = getColumnIndexOrThrow(_stmt, "device_id")
            val _root = getColumnIndexOrThrow(_stmt, "is_station_root")
            val _config = getColumnIndexOrThrow(_stmt, "meshConfig")
            val _network = getColumnIndexOrThrow(_stmt, "network_id")
            val _tested = getColumnIndexOrThrow(_stmt, "tested")
            return if (_stmt.step()) {
                MeshDeviceEntity(_stmt.getText(_id), _stmt.getLong(_root) != 0L, _stmt.getText(_config), _stmt.getText(_network), _stmt.getLong(_tested) != 0L)
            } else {
                null
            }
        } finally {
            _stmt.close()
        }
    }

    override suspend fun testNetworkUploadData(networkName: String): List<Int> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT tested FROM AdminMeshNetworkNodeEntity WHERE network_id = ?")
            try {
                _stmt.bindText(1, networkName)
                val _result = ArrayList<Int>()
                while (_stmt.step()) _result.add(_stmt.getLong(0).toInt())
                _result
            } finally {
                _stmt.close()
            }
        }

    override suspend fun loadNetwork(networkIds: String): List<NetworkLocationEntity>? =
        performSuspending(__db, true, false) { _connection ->
            readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE network_id = ?", networkIds)
        }

    override suspend fun stopNetworkTest(networkName: String) =
        exec("UPDATE AdminMeshNetworkNodeEntity SET tested = 0 WHERE network_id = ?", networkName)

    override suspend fun startNetworkTest(networkName: String) =
        exec("UPDATE AdminMeshNetworkNodeEntity SET tested = 0 WHERE network_id = ?", networkName)

    override suspend fun completeNetworkTest(networkName: String) =
        exec("UPDATE AdminMeshNetworkNodeEntity SET tested = 1 WHERE network_id = ?", networkName)

    override suspend fun fetchNetworkState(networkName: String): Int? =
        performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT MIN(tested) FROM AdminMeshNetworkNodeEntity WHERE network_id = ?")
            try {
                _stmt.bindText(1, networkName)
                if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
            } finally {
                _stmt.close()
            }
        }

    override suspend fun saveNetworkLocation(networkLocationEntity: NetworkLocationEntity) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `AdminMeshNetworkEntity` (`network_id`,`network_name`,`channel`,`location_id`) VALUES (?,?,?,?)")
            try {
                _stmt.bindText(1, networkLocationEntity.networkId)
                _stmt.bindText(2, networkLocationEntity.networkName)
                _stmt.bindLong(3, networkLocationEntity.index.toLong())
                _stmt.bindText(4, networkLocationEntity.locationId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAllNetworks() = exec("DELETE FROM AdminMeshNetworkEntity")

    override suspend fun removeGroupNetwork(networkId: String) =
        exec("DELETE FROM AdminMeshNetworkNodeEntity WHERE network_id = ?", networkId)

    override suspend fun saveMeshDevice(networkEntity: MeshDeviceEntity) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `AdminMeshNetworkNodeEntity` (`device_id`,`is_station_root`,`meshConfig`,`network_id`,`tested`) VALUES (?,?,?,?,?)")
            try {
                _stmt.bindText(1, networkEntity.deviceId)
                _stmt.bindLong(2, if (networkEntity.active) 1L else 0L)
                _stmt.bindText(3, networkEntity.meshConfig)
                _stmt.bindText(4, networkEntity.networkId)
                _stmt.bindLong(5, if (networkEntity.enabled) 1L else 0L)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /** The mesh tables have no upload flag; the network's location power grid row carries it. */
    override suspend fun completeNetworkUpload(networkName: String) =
        exec("UPDATE AdminPowerGridEntity SET uploaded = 1 WHERE location_id IN (SELECT location_id FROM AdminMeshNetworkEntity WHERE network_id = ?)", networkName)

    override suspend fun saveNetworkName(networkId: String, networkName: String) =
        exec("UPDATE AdminMeshNetworkEntity SET network_name = ? WHERE network_id = ?", networkName, networkId)

    override fun observeNetwork(networkId: String?): Flow<NetworkLocationEntity?> =
        createFlow(__db, false, arrayOf("AdminMeshNetworkEntity")) { _connection ->
            readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE network_id = ? LIMIT 1", networkId).firstOrNull()
        }

    override suspend fun createSingleNetwork(networkId: String): NetworkLocationEntity? =
        performSuspending(__db, true, false) { _connection ->
            readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE network_id = ? LIMIT 1", networkId).firstOrNull()
        }

    override suspend fun deleteNetwork(networkId: String) =
        exec("DELETE FROM AdminMeshNetworkEntity WHERE network_id = ?", networkId)

    override suspend fun findById(deviceId: String): MeshDeviceEntity =
        performSuspending(__db, true, false) { _connection ->
            readNode(_connection, deviceId) ?: throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <MeshDeviceEntity>.")
        }

    override suspend fun update(device: MeshDeviceEntity) {
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("UPDATE `AdminMeshNetworkNodeEntity` SET `is_station_root` = ?,`meshConfig` = ?,`network_id` = ?,`tested` = ? WHERE `device_id` = ?")
            try {
                _stmt.bindLong(1, if (device.active) 1L else 0L)
                _stmt.bindText(2, device.meshConfig)
                _stmt.bindText(3, device.networkId)
                _stmt.bindLong(4, if (device.enabled) 1L else 0L)
                _stmt.bindText(5, device.deviceId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getMeshDevice(chargerId: String): MeshDeviceEntity = findById(chargerId)

    internal fun readNodes(connection: SQLiteConnection, networkId: String): List<MeshDeviceEntity> {
        val _stmt = connection.prepare("SELECT device_id FROM AdminMeshNetworkNodeEntity WHERE network_id = ?")
        val ids = ArrayList<String>()
        try {
            _stmt.bindText(1, networkId)
            while (_stmt.step()) ids.add(_stmt.getText(0))
        } finally {
            _stmt.close()
        }
        return ids.mapNotNull { readNode(connection, it) }
    }

    override fun observeNetworks(locationId: String): Flow<List<MeshNetworkDataModel>> =
        createFlow(__db, true, arrayOf("AdminMeshNetworkEntity", "AdminMeshNetworkNodeEntity")) { _connection ->
            readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ?", locationId).map {
                MeshNetworkDataModel(it, readNodes(_connection, it.networkId))
            }
        }

    override suspend fun getNetworkNodes(networkId: String): List<MeshDeviceEntity> =
        performSuspending(__db, true, false) { _connection -> readNodes(_connection, networkId) }

    override suspend fun getNetworkLocation(locationId: String, name: String): NetworkLocationEntity? =
        performSuspending(__db, true, false) { _connection ->
            readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ?", locationId).firstOrNull { it.networkName == name }
        }

    /** Reads the schedule rows (UserScheduleQuery takes it for their access type). */
    private val schedules = UserSchedulesDaoImpl(__db)

    /** The network with its nodes, each with the schedule row the app stored for its charger (storedSchedule). */
    override suspend fun getNetwork(networkId: String): MeshNetworkDataModelWithSchedule =
        performSuspending(__db, true, false) { _connection ->
            val network = readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE network_id = ? LIMIT 1", networkId).first()
            MeshNetworkDataModelWithSchedule(network, readNodes(_connection, networkId).map { NodeDataModel(it, storedSchedule(_connection, it.deviceId, schedules)) })
        }

    override suspend fun getUntestedCount(networkId: String): Int =
        testNetworkUploadData(networkId).count { it == 0 }

    override suspend fun getNetworks(locationId: String): List<NetworkLocationEntity>? =
        performSuspending(__db, true, false) { _connection ->
            readNetworks(_connection, "SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ? AND network_id IN (SELECT network_id FROM AdminMeshNetworkNodeEntity WHERE tested = 0)", locationId)
        }
}
