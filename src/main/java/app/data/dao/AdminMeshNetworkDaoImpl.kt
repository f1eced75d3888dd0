/*
 * Implements AdminMeshNetworkDao for mesh networks, their member nodes and each node's charger
 * schedule, using raw SQLiteStatement calls inside Room's performSuspending and createFlow
 * wrappers. Writes go through the two insert adapters held as fields or through plain DELETE
 * statements, and each write runs in its own write transaction. Reads that return nested models
 * run a parent query twice. The first pass collects keys into an ArrayMap, the statement is reset,
 * a fill helper loads child rows for all keys in batched IN queries, and a second pass builds the
 * models from the filled map. fillNodesWithNetworks repeats this pattern one level deeper through
 * fillNetworkConfigs to attach schedules, and parseStatus turns stored access-type text into the
 * enum.
 */
package app.data.dao

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import app.model.ChargerAccessType
import app.model.MeshDeviceEntity
import app.model.NetworkDataModel
import app.model.NetworkLocationEntity
import app.model.NodeDataModel
import app.model.UserScheduleForChargerEntity

class AdminMeshNetworkDaoImpl(val database: RoomDatabase) :
    AdminMeshNetworkDao {

    /**
     * Reused by every insertNetwork call. Its INSERT OR REPLACE means a row that collides on a
     * unique or primary key is replaced rather than causing a failure.
     */
    val networkInsertAdapter = NetworkInsertAdapter()

    /**
     * Reused by every insertNode call, with the same replace-on-conflict behaviour for node rows.
     */
    val nodeInsertAdapter = NodeInsertAdapter()

    override suspend fun insertNetwork(entity: NetworkLocationEntity) {
        // The arguments are read-only false and in-transaction true, so the insert runs as one
        // write transaction.
        performSuspending(database, false, true) { _connection ->
            networkInsertAdapter.insert(_connection, entity)
        }
    }

    override suspend fun insertNode(entity: MeshDeviceEntity) {
        performSuspending(database, false, true) { _connection ->
            nodeInsertAdapter.insert(_connection, entity)
        }
    }

    /**
     * Emits the location's networks, each with its nodes, and re-runs the whole block whenever
     * Room reports a change to either the node table or the network table. The block runs in a
     * transaction, so both passes and the node lookup see the same data. A location with no
     * networks emits an empty list.
     */
    override fun observeNetworksByLocation(locationId: String): Flow<List<NetworkDataModel>> =
        createFlow(database, true, arrayOf("AdminMeshNetworkNodeEntity", "AdminMeshNetworkEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ?")
            try {
                _stmt.bindText(1, locationId)
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfNetworkName: Int = getColumnIndexOrThrow(_stmt, "network_name")
                val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                // Keys are network ids and values are the lists that fillNodes appends to. A
                // network id that appears twice in the result shares one list.
                val _collectionNodes = ArrayMap<String, MutableList<MeshDeviceEntity>>()
                // This first pass only gathers keys, so fillNodes can load the nodes of every
                // network with one batched query instead of one query per network.
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_cursorIndexOfNetworkId)
                    if (!_collectionNodes.containsKey(_tmpKey)) {
                        _collectionNodes.put(_tmpKey, ArrayList())
                    }
                }
                // reset rewinds the statement and keeps the bound location id, so the second pass
                // re-reads the same rows from the start.
                _stmt.reset()
                // This call must come before the second pass, which reads the lists it fills.
                fillNodes(_connection, _collectionNodes)
                val _result: MutableList<NetworkDataModel> = mutableListOf()
                while (_stmt.step()) {
                    val _itemNetwork = NetworkLocationEntity(_stmt.getText(_cursorIndexOfNetworkId), _stmt.getText(_cursorIndexOfNetworkName), _stmt.getLong(_cursorIndexOfChannel), _stmt.getText(_cursorIndexOfLocationId))
                    // getValue finds the key because the first pass put every network_id of this
                    // same result set into the map. It would throw NoSuchElementException if a key
                    // were absent.
                    _result.add(NetworkDataModel(_itemNetwork, _collectionNodes.getValue(_stmt.getText(_cursorIndexOfNetworkId))))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Reads without an explicit transaction and returns the first matching row, or null when no
     * network has that id.
     */
    override suspend fun findNetwork(networkId: String): NetworkLocationEntity? =
        performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkEntity WHERE network_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, networkId)
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfNetworkName: Int = getColumnIndexOrThrow(_stmt, "network_name")
                val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                if (_stmt.step()) {
                    NetworkLocationEntity(_stmt.getText(_cursorIndexOfNetworkId), _stmt.getText(_cursorIndexOfNetworkName), _stmt.getLong(_cursorIndexOfChannel), _stmt.getText(_cursorIndexOfLocationId))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * When a location has several networks, LIMIT 1 with no ORDER BY returns whichever row SQLite
     * yields first.
     */
    override suspend fun findNetworkByLocation(locationId: String): NetworkLocationEntity? =
        performSuspending(database, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, locationId)
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfNetworkName: Int = getColumnIndexOrThrow(_stmt, "network_name")
                val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                if (_stmt.step()) {
                    NetworkLocationEntity(_stmt.getText(_cursorIndexOfNetworkId), _stmt.getText(_cursorIndexOfNetworkName), _stmt.getLong(_cursorIndexOfChannel), _stmt.getText(_cursorIndexOfLocationId))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * The charger id is matched against device_id. The result is null when no node row matches.
     */
    override suspend fun findNodeByCharger(chargerId: String): MeshDeviceEntity? =
        performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkNodeEntity WHERE device_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, chargerId)
                val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _cursorIndexOfIsStationRoot: Int = getColumnIndexOrThrow(_stmt, "is_station_root")
                val _cursorIndexOfMeshConfig: Int = getColumnIndexOrThrow(_stmt, "meshConfig")
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfTested: Int = getColumnIndexOrThrow(_stmt, "tested")
                if (_stmt.step()) {
                    // The integer columns is_station_root and tested become booleans: 0 is false
                    // and any other value is true, so a stored 2 reads as true.
                    MeshDeviceEntity(_stmt.getText(_cursorIndexOfDeviceId),
                        (_stmt.getLong(_cursorIndexOfIsStationRoot).toInt() != 0), _stmt.getText(_cursorIndexOfMeshConfig), _stmt.getText(_cursorIndexOfNetworkId), (_stmt.getLong(_cursorIndexOfTested).toInt() != 0))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * Only network_id is selected, so the value is read from column 0 without a column lookup.
     */
    override suspend fun findNetworkIdByNode(deviceId: String): String? =
        performSuspending(database, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT network_id FROM AdminMeshNetworkNodeEntity WHERE device_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, deviceId)
                if (_stmt.step()) {
                    _stmt.getText(0)
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * Both ids must match, so a device stored under a different network yields null.
     */
    override suspend fun findNodeInNetwork(networkId: String, deviceId: String): MeshDeviceEntity? =
        performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkNodeEntity WHERE device_id = ? AND network_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, deviceId)
                _stmt.bindText(2, networkId)
                val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _cursorIndexOfIsStationRoot: Int = getColumnIndexOrThrow(_stmt, "is_station_root")
                val _cursorIndexOfMeshConfig: Int = getColumnIndexOrThrow(_stmt, "meshConfig")
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfTested: Int = getColumnIndexOrThrow(_stmt, "tested")
                if (_stmt.step()) {
                    MeshDeviceEntity(_stmt.getText(_cursorIndexOfDeviceId),
                        (_stmt.getLong(_cursorIndexOfIsStationRoot).toInt() != 0), _stmt.getText(_cursorIndexOfMeshConfig), _stmt.getText(_cursorIndexOfNetworkId), (_stmt.getLong(_cursorIndexOfTested).toInt() != 0))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns every node of the network as plain entities without schedules. An unknown network
     * gives an empty list.
     */
    override suspend fun findNodesByNetwork(networkId: String): List<MeshDeviceEntity> =
        performSuspending(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkNodeEntity WHERE network_id = ?")
            try {
                _stmt.bindText(1, networkId)
                val _cursorIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _cursorIndexOfIsStationRoot: Int = getColumnIndexOrThrow(_stmt, "is_station_root")
                val _cursorIndexOfMeshConfig: Int = getColumnIndexOrThrow(_stmt, "meshConfig")
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfTested: Int = getColumnIndexOrThrow(_stmt, "tested")
                val _result: MutableList<MeshDeviceEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(MeshDeviceEntity(_stmt.getText(_cursorIndexOfDeviceId),
                        (_stmt.getLong(_cursorIndexOfIsStationRoot).toInt() != 0), _stmt.getText(_cursorIndexOfMeshConfig), _stmt.getText(_cursorIndexOfNetworkId), (_stmt.getLong(_cursorIndexOfTested).toInt() != 0)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Seeds the map with just this network id, so fillNodesWithNetworks fetches its nodes with
     * schedules attached. The helper only appends to lists and never removes keys, so getValue
     * finds the seeded key. The result is an empty list when the network has no nodes.
     */
    override suspend fun findNetworkNodes(networkId: String): List<NodeDataModel> =
        performSuspending(database, true, true) { _connection ->
            val _collectionNodes = ArrayMap<String, MutableList<NodeDataModel>>()
            _collectionNodes.put(networkId, ArrayList())
            fillNodesWithNetworks(_connection, _collectionNodes)
            _collectionNodes.getValue(networkId)
        }

    /**
     * The statement names only AdminMeshNetworkEntity. Node rows are deleted through
     * deleteNodesByNetwork or deleteNode.
     */
    override suspend fun deleteAllNetworks() {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM AdminMeshNetworkEntity")
            try {
                // step executes the DELETE. No rows come back, so its return value is not used.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    override suspend fun deleteNetwork(networkId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM AdminMeshNetworkEntity WHERE network_id = ?")
            try {
                _stmt.bindText(1, networkId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every node stored under the network id, whatever its device id.
     */
    override suspend fun deleteNodesByNetwork(networkId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM AdminMeshNetworkNodeEntity WHERE network_id = ?")
            try {
                _stmt.bindText(1, networkId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * nodeId is matched against the device_id column.
     */
    override suspend fun deleteNode(nodeId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM AdminMeshNetworkNodeEntity WHERE device_id = ?")
            try {
                _stmt.bindText(1, nodeId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A one-shot suspending read, inside a transaction, that builds the same network-plus-nodes
     * model as observeNetworksByLocation. It covers only the single row that LIMIT 1 returns, and
     * gives null when the location has no network.
     */
    override suspend fun observeNetwork(locationId: String): NetworkDataModel? =
        performSuspending(database, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkEntity WHERE location_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, locationId)
                val _cursorIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                val _cursorIndexOfNetworkName: Int = getColumnIndexOrThrow(_stmt, "network_name")
                val _cursorIndexOfChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                val _collectionNodes = ArrayMap<String, MutableList<MeshDeviceEntity>>()
                // With LIMIT 1 this loop adds at most one key, so fillNodes binds a single
                // placeholder.
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(_cursorIndexOfNetworkId)
                    if (!_collectionNodes.containsKey(_tmpKey)) {
                        _collectionNodes.put(_tmpKey, ArrayList())
                    }
                }
                _stmt.reset()
                fillNodes(_connection, _collectionNodes)
                // After reset, this step returns the same row the first pass saw.
                if (_stmt.step()) {
                    val _itemNetwork = NetworkLocationEntity(_stmt.getText(_cursorIndexOfNetworkId), _stmt.getText(_cursorIndexOfNetworkName), _stmt.getLong(_cursorIndexOfChannel), _stmt.getText(_cursorIndexOfLocationId))
                    NetworkDataModel(_itemNetwork, _collectionNodes.getValue(_stmt.getText(_cursorIndexOfNetworkId)))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

    /**
     * Appends each node row to the list stored under its network_id in map. Keys with no nodes
     * keep their existing list unchanged. Callers in this class pass empty lists.
     */
    fun fillNodes(
        conn: SQLiteConnection,
        map: ArrayMap<String, MutableList<MeshDeviceEntity>>,
    ) {
        // An empty map means there is nothing to look up, so no statement is prepared.
        if (map.isEmpty()) {
            return
        }
        // Maps with more than 999 keys are split by recursiveFetchArrayMap into chunks of at most
        // 999, and each chunk is passed back into fillNodes. With true, each chunk holds the
        // caller's own list objects, so rows added per chunk land in map. For example, 2,500 keys
        // become chunks of 999, 999 and 502.
        if (map.size > 999) {
            recursiveFetchArrayMap(
                map,
                true,
                { _tmpMap ->
                    fillNodes(conn, _tmpMap)
                })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The columns are listed explicitly, so the fixed indices 0 to 4 below match their order.
        _stringBuilder.append("SELECT `device_id`,`is_station_root`,`meshConfig`,`network_id`,`tested` FROM `AdminMeshNetworkNodeEntity` WHERE `network_id` IN (")
        val _inputSize: Int = map.size
        // Adds one ? per key, separated by commas; three keys give IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _stmt: SQLiteStatement = conn.prepare(_stringBuilder.toString())
        var _argIndex: Int = 1
        // Placeholders are numbered from 1 and follow the map's key order.
        for (_item: String in map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // If the result lacked a network_id column, the method would return with the lists
            // unchanged, and finally would still close the statement.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "network_id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfDeviceId: Int = 0
            val _cursorIndexOfIsStationRoot: Int = 1
            val _cursorIndexOfMeshConfig: Int = 2
            val _cursorIndexOfNetworkId: Int = 3
            val _cursorIndexOfTested: Int = 4
            // Rows whose key is not in map are skipped by the null check below.
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<MeshDeviceEntity>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: MeshDeviceEntity
                    _item_1 = MeshDeviceEntity(_stmt.getText(_cursorIndexOfDeviceId),
                        (_stmt.getLong(_cursorIndexOfIsStationRoot).toInt() != 0), _stmt.getText(_cursorIndexOfMeshConfig), _stmt.getText(_cursorIndexOfNetworkId), (_stmt.getLong(_cursorIndexOfTested).toInt() != 0))
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Works like fillNodes, but wraps each node in a NodeDataModel together with the schedule
     * stored for its device id, or null when there is none. The node rows are read twice: once to
     * collect device ids, and again after fillNetworkConfigs has loaded all the schedules, to
     * build the models.
     */
    fun fillNodesWithNetworks(conn: SQLiteConnection,
        map: ArrayMap<String, MutableList<NodeDataModel>>,
    ) {
        if (map.isEmpty()) {
            return
        }
        // Uses the same 999-key chunking as fillNodes. With true, each chunk shares the caller's
        // lists.
        if (map.size > 999) {
            recursiveFetchArrayMap(
                map,
                true,
                { _tmpMap ->
                    fillNodesWithNetworks(conn, _tmpMap)
                })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `device_id`,`is_station_root`,`meshConfig`,`network_id`,`tested` FROM `AdminMeshNetworkNodeEntity` WHERE `network_id` IN (")
        val _inputSize: Int = map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _stmt: SQLiteStatement = conn.prepare(_stringBuilder.toString())
        var _argIndex: Int = 1
        for (_item: String in map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "network_id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfDeviceId: Int = 0
            val _cursorIndexOfIsStationRoot: Int = 1
            val _cursorIndexOfMeshConfig: Int = 2
            val _cursorIndexOfNetworkId: Int = 3
            val _cursorIndexOfTested: Int = 4
            // The node's device id is the charger id its schedule is stored under.
            val _collectionchargerId: ArrayMap<String, UserScheduleForChargerEntity?> = ArrayMap()
            // In the first pass, each node's device_id is read from column 0 and becomes a key
            // with a null value. A device seen twice keeps a single key.
            while (_stmt.step()) {
                val `_key`: String = _stmt.getText(0)
                _collectionchargerId.put(`_key`, null)
            }
            // Rewinds the statement so the second pass sees the same node rows with the same bound
            // network ids.
            _stmt.reset()
            // Replaces the null values with schedules wherever UserScheduleForCharger has a row
            // for that charger id. All other values stay null.
            fillNetworkConfigs(conn, _collectionchargerId);
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: MutableList<NodeDataModel>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _tmpPojo: MeshDeviceEntity
                    val _tmpRelationPojoConfig: UserScheduleForChargerEntity?
                    val _tmpKey_1: String = _stmt.getText(_cursorIndexOfDeviceId)
                    // get returns null both for an id with no schedule and for an id missing from
                    // the map, so NodeDataModel receives null in either case.
                    _tmpRelationPojoConfig = _collectionchargerId.get(_tmpKey_1)
                    _tmpPojo = MeshDeviceEntity(_stmt.getText(_cursorIndexOfDeviceId),
                        (_stmt.getLong(_cursorIndexOfIsStationRoot).toInt() != 0), _stmt.getText(_cursorIndexOfMeshConfig), _stmt.getText(_cursorIndexOfNetworkId), (_stmt.getLong(_cursorIndexOfTested).toInt() != 0))
                    _tmpRelation.add(NodeDataModel(_tmpPojo, _tmpRelationPojoConfig))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills a single-valued relation: for each charger_id key in map it stores the matching
     * UserScheduleForCharger row and leaves null where nothing matches. Each put overwrites the
     * previous value, so when several rows share a charger_id, the row read last wins.
     */
    fun fillNetworkConfigs(conn: SQLiteConnection, map: ArrayMap<String, UserScheduleForChargerEntity?>) {
        if (map.isEmpty()) {
            return
        }
        // With false, each chunk starts with null values, and after a chunk is filled its entries
        // are copied back into map. The values here are replaced rather than appended to, so they
        // must be copied back.
        if (map.size > 999) {
            recursiveFetchArrayMap(
                map,
                false,
                { _tmpMap ->
                    fillNetworkConfigs(conn, _tmpMap)
                })
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // The explicit column list fixes the indices 0 to 17 used below.
        _stringBuilder.append("SELECT `pk`,`user_id`,`charger_id`,`issued_at`,`location_name`,`charger_name`,`schedule`,`access_type`,`renvoTra`,`isFreeCharge`,`renvoTraEnabledFrom`,`renvoTraEnabledTo`,`maxRenvoTra`,`renvoTraGracePeriod`,`renvoTraDisabled`,`timezone`,`sessionFee`,`sessionFeeGracePeriod` FROM `UserScheduleForCharger` WHERE `charger_id` IN (")
        val _inputSize: Int = map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _stmt: SQLiteStatement = conn.prepare(_stringBuilder.toString())
        var _argIndex: Int = 1
        for (_item: String in map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "charger_id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfPk: Int = 0
            val _cursorIndexOfUserId: Int = 1
            val _cursorIndexOfChargerId: Int = 2
            val _cursorIndexOfIssuedAt: Int = 3
            val _cursorIndexOfLocationName: Int = 4
            val _cursorIndexOfChargerName: Int = 5
            val _cursorIndexOfSchedule: Int = 6
            val _cursorIndexOfAccessType: Int = 7
            val _cursorIndexOfRenvoTra: Int = 8
            val _cursorIndexOfIsFreeCharge: Int = 9
            val _cursorIndexOfRenvoTraEnabledFrom: Int = 10
            val _cursorIndexOfRenvoTraEnabledTo: Int = 11
            val _cursorIndexOfMaxRenvoTra: Int = 12
            val _cursorIndexOfRenvoTraGracePeriod: Int = 13
            val _cursorIndexOfRenvoTraDisabled: Int = 14
            val _cursorIndexOfTimezone: Int = 15
            val _cursorIndexOfSessionFee: Int = 16
            val _cursorIndexOfSessionFeeGracePeriod: Int = 17
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // Presence is checked with containsKey rather than a get, because every value
                // starts as null and get cannot tell a present key from a missing one.
                if (map.containsKey(_tmpKey)) {
                    val _tmpRelation: UserScheduleForChargerEntity
                    val _tmpPk: Int
                    // pk is read as a Long and narrowed with toInt.
                    _tmpPk = _stmt.getLong(_cursorIndexOfPk).toInt()
                    val _tmpUserId: String
                    _tmpUserId = _stmt.getText(_cursorIndexOfUserId)
                    val _tmpChargerId: String
                    _tmpChargerId = _stmt.getText(_cursorIndexOfChargerId)
                    val _tmpIssuedAt: Long
                    _tmpIssuedAt = _stmt.getLong(_cursorIndexOfIssuedAt)
                    // Nullable columns are checked with isNull first and become Kotlin null.
                    // Non-null columns are read directly.
                    val _tmpLocationName: String?
                    if (_stmt.isNull(_cursorIndexOfLocationName)) _tmpLocationName = null else _tmpLocationName = _stmt.getText(_cursorIndexOfLocationName)
                    val _tmpChargerName: String?
                    if (_stmt.isNull(_cursorIndexOfChargerName)) _tmpChargerName = null else _tmpChargerName = _stmt.getText(_cursorIndexOfChargerName)
                    val _tmpSchedule: ByteArray?
                    if (_stmt.isNull(_cursorIndexOfSchedule)) _tmpSchedule = null else _tmpSchedule = _stmt.getBlob(_cursorIndexOfSchedule)
                    val _tmpAccessType: ChargerAccessType
                    // An unrecognised value throws IllegalArgumentException, which aborts the
                    // whole read instead of skipping the row.
                    _tmpAccessType = parseStatus(_stmt.getText(_cursorIndexOfAccessType))
                    val _tmpRenvoTra: Double
                    _tmpRenvoTra = _stmt.getDouble(_cursorIndexOfRenvoTra)
                    val _tmpIsFreeCharge: Boolean
                    // Stored as an integer: 0 is false and anything else is true.
                    _tmpIsFreeCharge = (_stmt.getLong(_cursorIndexOfIsFreeCharge).toInt() != 0)
                    val _tmpRenvoTraEnabledFrom: Int?
                    if (_stmt.isNull(_cursorIndexOfRenvoTraEnabledFrom)) _tmpRenvoTraEnabledFrom = null else _tmpRenvoTraEnabledFrom = _stmt.getLong(_cursorIndexOfRenvoTraEnabledFrom).toInt()
                    val _tmpRenvoTraEnabledTo: Int?
                    if (_stmt.isNull(_cursorIndexOfRenvoTraEnabledTo)) _tmpRenvoTraEnabledTo = null else _tmpRenvoTraEnabledTo = _stmt.getLong(_cursorIndexOfRenvoTraEnabledTo).toInt()
                    val _tmpMaxRenvoTra: Double?
                    if (_stmt.isNull(_cursorIndexOfMaxRenvoTra)) _tmpMaxRenvoTra = null else _tmpMaxRenvoTra = _stmt.getDouble(_cursorIndexOfMaxRenvoTra)
                    val _tmpRenvoTraGracePeriod: Double?
                    if (_stmt.isNull(_cursorIndexOfRenvoTraGracePeriod)) _tmpRenvoTraGracePeriod = null else _tmpRenvoTraGracePeriod = _stmt.getDouble(_cursorIndexOfRenvoTraGracePeriod)
                    // This column keeps three states: NULL stays null, 0 becomes false and any
                    // other integer becomes true.
                    val _tmpRenvoTraDisabled: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_cursorIndexOfRenvoTraDisabled)) _tmp = null else _tmp = _stmt.getLong(_cursorIndexOfRenvoTraDisabled).toInt()
                    _tmpRenvoTraDisabled = _tmp?.let { it != 0 }
                    val _tmpTimezone: String?
                    if (_stmt.isNull(_cursorIndexOfTimezone)) _tmpTimezone = null else _tmpTimezone = _stmt.getText(_cursorIndexOfTimezone)
                    val _tmpSessionFee: Double
                    _tmpSessionFee = _stmt.getDouble(_cursorIndexOfSessionFee)
                    val _tmpSessionFeeGracePeriod: Double
                    _tmpSessionFeeGracePeriod = _stmt.getDouble(_cursorIndexOfSessionFeeGracePeriod)
                    _tmpRelation = UserScheduleForChargerEntity(_tmpPk, _tmpUserId, _tmpChargerId, _tmpIssuedAt, _tmpLocationName, _tmpChargerName, _tmpSchedule, _tmpAccessType, _tmpRenvoTra, _tmpIsFreeCharge, _tmpRenvoTraEnabledFrom, _tmpRenvoTraEnabledTo, _tmpMaxRenvoTra, _tmpRenvoTraGracePeriod, _tmpRenvoTraDisabled, _tmpTimezone, _tmpSessionFee, _tmpSessionFeeGracePeriod)
                    // Overwrites the null placeholder for this charger id.
                    map.put(_tmpKey, _tmpRelation)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    companion object {
        @JvmStatic
        fun parseStatus(value: String): ChargerAccessType = when{
            value.equals("ASSIGNED") -> ChargerAccessType.ASSIGNED
            value.equals("SHARE_OPEN") -> ChargerAccessType.SHARE_OPEN
            value.equals("SHARE_CLOSED") -> ChargerAccessType.SHARE_CLOSED
            else -> { throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)

            }
        }
    }
}
