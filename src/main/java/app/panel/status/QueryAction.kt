/*
 * Acts as one function object whose behavior is picked by kind: kind 0 and any value outside 0 to
 * 3 set a Compose test tag, while kinds 1, 2 and 3 run a parameterized SQLite query with key as
 * the bound text argument. The receiver must match the kind, a SemanticsPropertyReceiver for tag
 * kinds or a SQLiteConnection for query kinds, or the cast throws ClassCastException. Each query
 * prepares a statement, binds key to its single placeholder, resolves column indexes by name, maps
 * rows into entities and closes the statement in finally. Results come back as Any?, so callers
 * must cast them to a list, a single entity or a nullable entity.
 */
package app.panel.status

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.MeshDeviceEntity
import app.model.AdminPowerGridChargerEntity
import app.model.UserTokenExpiredAlarmEntity

/**
 * Implementing Function1<Any, Any?> lets an instance be passed wherever a one-argument lambda is
 * expected; key serves as either tag text or query argument.
 */
class QueryAction(val key: String, val kind: Int) : Function1<Any, Any?> {
    override fun invoke(receiver: Any): Any? {
        return when (kind) {
            // Uses key verbatim as the test tag and yields Unit so that every branch of the when
            // produces a value.
            0 -> {
                (receiver as SemanticsPropertyReceiver).testTag = key
                Unit
            }
            1 -> {
                val _argIn = key
                val _connection = receiver as SQLiteConnection
                // Selects every charger row whose breaker_id equals key; no matches give an empty
                // list, not null.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminPowerGridChargerEntity  WHERE breaker_id = ?")
                try {
                    // SQLite parameters are 1-based, so the single placeholder is index 1.
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, _argIn)
                    // Each lookup throws if its column is missing, so a schema mismatch fails
                    // before any row is read.
                    val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                    val _columnIndexOfBreakerId: Int = getColumnIndexOrThrow(_stmt, "breaker_id")
                    val _columnIndexOfMaxOutput: Int = getColumnIndexOrThrow(_stmt, "max_output")
                    val _columnIndexOfDpoConfig: Int = getColumnIndexOrThrow(_stmt, "dpo_config")
                    val _result: ArrayList<AdminPowerGridChargerEntity> = ArrayList<AdminPowerGridChargerEntity>()
                    // step returns true for each row and false at the end, so the loop collects
                    // all matches in result order.
                    while (_stmt.step()) {
                        val _item: AdminPowerGridChargerEntity
                        val _tmpDeviceId: String
                        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
                        val _tmpBreakerId: String
                        _tmpBreakerId = _stmt.getText(_columnIndexOfBreakerId)
                        val _tmpMaxOutput: Int?
                        if (_stmt.isNull(_columnIndexOfMaxOutput)) {
                            _tmpMaxOutput = null
                        } else {
                            // toInt keeps only the low 32 bits, so a stored 2147483648 would
                            // become -2147483648.
                            _tmpMaxOutput = _stmt.getLong(_columnIndexOfMaxOutput).toInt()
                        }
                        val _tmpDpoConfig: String?
                        if (_stmt.isNull(_columnIndexOfDpoConfig)) {
                            _tmpDpoConfig = null
                        } else {
                            _tmpDpoConfig = _stmt.getText(_columnIndexOfDpoConfig)
                        }
                        // Arguments go in the entity's constructor order, with dpo config before
                        // max output, which is not the order the columns were read in.
                        _item = AdminPowerGridChargerEntity(_tmpDeviceId,_tmpBreakerId,_tmpDpoConfig,_tmpMaxOutput)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // The statement is released even when a column lookup or a read throws.
                    _stmt.close()
                }
            }
            2 -> {
                val _argIn = key
                val _connection = receiver as SQLiteConnection
                // Expects one node row for the device id in key; if several match, only the first
                // is read.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMeshNetworkNodeEntity  WHERE device_id = ?")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, _argIn)
                    val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                    val _columnIndexOfIsStationRoot: Int = getColumnIndexOrThrow(_stmt, "is_station_root")
                    val _columnIndexOfMeshConfig: Int = getColumnIndexOrThrow(_stmt, "meshConfig")
                    val _columnIndexOfNetworkId: Int = getColumnIndexOrThrow(_stmt, "network_id")
                    val _columnIndexOfTested: Int = getColumnIndexOrThrow(_stmt, "tested")
                    val _result: MeshDeviceEntity
                    if (_stmt.step()) {
                        val _tmpDeviceId: String
                        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
                        val _tmpIsStationRoot: Boolean
                        val _tmp: Int
                        // Flags are stored as integers and any nonzero value maps to true, so 1 or
                        // 2 give true and 0 gives false.
                        _tmp = _stmt.getLong(_columnIndexOfIsStationRoot).toInt()
                        _tmpIsStationRoot = _tmp != 0
                        val _tmpMeshConfig: String
                        _tmpMeshConfig = _stmt.getText(_columnIndexOfMeshConfig)
                        val _tmpNetworkId: String
                        _tmpNetworkId = _stmt.getText(_columnIndexOfNetworkId)
                        val _tmpTested: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfTested).toInt()
                        _tmpTested = _tmp_1 != 0
                        _result = MeshDeviceEntity(_tmpDeviceId,_tmpIsStationRoot,_tmpMeshConfig,_tmpNetworkId,_tmpTested)
                    } else {
                        // Unlike kind 3, a missing row is an error here, so kind 2 must only be
                        // used for device ids that have a row.
                        throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.example.android.app.repositories.database.entity.AdminMeshNetworkNodeEntity>.")
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            3 -> {
                val _argIn = key
                val _connection = receiver as SQLiteConnection
                // Reads the alarm record for the user id in key, or null when there is none.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM UserTokenExpiredAlarmEntity WHERE user_id = ?")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, _argIn)
                    val _columnIndexOfPk: Int = getColumnIndexOrThrow(_stmt, "pk")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
                    val _columnIndexOfAlarmShownAt: Int = getColumnIndexOrThrow(_stmt, "alarm_shown_at")
                    val _result: UserTokenExpiredAlarmEntity?
                    if (_stmt.step()) {
                        val _tmpPk: Int
                        _tmpPk = _stmt.getLong(_columnIndexOfPk).toInt()
                        val _tmpUserId: String
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                        val _tmpAlarmShownAt: Long
                        _tmpAlarmShownAt = _stmt.getLong(_columnIndexOfAlarmShownAt)
                        // The entity takes the user id before pk, the reverse of the column lookup
                        // order.
                        _result = UserTokenExpiredAlarmEntity(_tmpUserId,_tmpPk,_tmpAlarmShownAt)
                    } else {
                        // A missing record is a normal outcome here, so null is returned rather
                        // than thrown.
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                (receiver as SemanticsPropertyReceiver).testTag = key.removeSpaces() + "Label"
                // Any kind other than 0 to 3 tags with key passed through removeSpaces and then
                // suffixed with "Label".
                Unit
            }
        }
    }
}
