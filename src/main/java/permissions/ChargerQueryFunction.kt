/*
 * Provides a single-argument function whose behaviour is chosen by [arity]: either setting a
 * Compose semantics test tag built from the constructor string, or running one SQLite statement on
 * a connection with that string bound as its only parameter. The same string therefore acts as a
 * tag fragment in branches 0 and 1 and as a bind value in the others. Branch 2 returns a list of
 * AdminChargerTestingEntity rows, and every other branch returns Unit.
 */
package permissions

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.panel.status.removeSpaces
import app.model.AdminChargerTestingEntity

// Several single-argument callbacks grouped in one class; [arity] selects the one that runs.
class ChargerQueryFunction(val `$sql`: String, val arity: Int) : Function1<Any?, Any?> {

    /**
     * The argument is cast to the type the chosen branch expects, so passing the wrong kind of
     * object throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.arity) {
            // For example, `$sql` "Camera" gives the tag "allowPermissionsCameraChecked".
            0 -> (p1 as SemanticsPropertyReceiver).testTag = "allowPermissions" + `$sql` + "Checked"
            1 -> (p1 as SemanticsPropertyReceiver).testTag = `$sql`.removeSpaces() + "ButtonText"
            2 -> {
                val _connection = p1 as SQLiteConnection
                // Rows whose command_name is status_from_server are excluded, and the rest are
                // sorted by timeStamp and then charger_id. The early return means this branch
                // never reaches the final `return Unit`.
                return _connection.prepare("SELECT * FROM AdminChargerTestingEntity where command_name <> 'status_from_server' and location_id = ? order by timeStamp, charger_id ASC").let {
                    try {
                        it.bindText(1, `$sql`)
                        // Column indices are looked up once, before any row is read, and the
                        // lookup throws if the result lacks a column.
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(it, "id")
                        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(it, "timestamp")
                        val _columnIndexOfFirstTimeStamp: Int = getColumnIndexOrThrow(it, "first_time_stamp")
                        val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(it, "charger_id")
                        val _columnIndexOfCommandName: Int = getColumnIndexOrThrow(it, "command_name")
                        val _columnIndexOfCommandStatus: Int = getColumnIndexOrThrow(it, "command_status")
                        val _columnIndexOfPayload: Int = getColumnIndexOrThrow(it, "payload")
                        val _columnIndexOfFlowMode: Int = getColumnIndexOrThrow(it, "flow_mode")
                        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(it, "location_id")
                        val _result: MutableList<AdminChargerTestingEntity> = ArrayList<AdminChargerTestingEntity>()
                        // Each step() moves to the next row and returns false after the last one,
                        // so a location with no rows gives an empty list.
                        while (it.step()) {
                            val _item: AdminChargerTestingEntity
                            val _tmpId: Int
                            // The id is read as a Long and narrowed to Int, so values outside the
                            // Int range wrap.
                            _tmpId = it.getLong(_columnIndexOfId).toInt()
                            val _tmpTimestamp: Long
                            _tmpTimestamp = it.getLong(_columnIndexOfTimestamp)
                            val _tmpFirstTimeStamp: Long
                            _tmpFirstTimeStamp = it.getLong(_columnIndexOfFirstTimeStamp)
                            val _tmpChargerId: String
                            _tmpChargerId = it.getText(_columnIndexOfChargerId)
                            val _tmpCommandName: String
                            _tmpCommandName = it.getText(_columnIndexOfCommandName)
                            val _tmpCommandStatus: String
                            _tmpCommandStatus = it.getText(_columnIndexOfCommandStatus)
                            val _tmpPayload: String
                            _tmpPayload = it.getText(_columnIndexOfPayload)
                            val _tmpFlowMode: String
                            _tmpFlowMode = it.getText(_columnIndexOfFlowMode)
                            val _tmpLocationId: String
                            _tmpLocationId = it.getText(_columnIndexOfLocationId)
                            // Arguments must stay in the entity constructor's parameter order,
                            // which matches the column order here.
                            _item = AdminChargerTestingEntity(_tmpId,_tmpTimestamp,_tmpFirstTimeStamp,_tmpChargerId,_tmpCommandName,_tmpCommandStatus,_tmpPayload,_tmpFlowMode,_tmpLocationId)
                            _result.add(_item)
                        }
                        _result
                    } finally {
                        // The finally block closes the statement even when a column lookup or a
                        // read throws.
                        it.close()
                    }
                }
            }
            3 -> {
                val _connection = p1 as SQLiteConnection
                _connection.prepare("DELETE FROM AdminMeshNetworkEntity WHERE location_id = ?").let {
                    try {
                        it.bindText(1, `$sql`)
                        // One step() runs the delete; when no row matches, nothing is deleted and
                        // no error is raised.
                        it.step()
                    } finally {
                        it.close()
                    }
                }
            }
            else -> {
                val _connection = p1 as SQLiteConnection
                // Any arity other than 0 to 3, including negative values, ends up in this delete.
                _connection.prepare("DELETE FROM pending_feedback WHERE feedback_id = ?").let {
                    try {
                        it.bindText(1, `$sql`)
                        it.step()
                    } finally {
                        it.close()
                    }
                }
            }
        }
        // Branches 0, 1 and 3 and the else branch fall through to here and return Unit.
        return Unit
    }
}
