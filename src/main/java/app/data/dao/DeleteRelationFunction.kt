/*
 * Wraps one of two DELETE statements, each keyed on two ids, as a function of a connection, so it
 * can be passed to performSuspending as the block. Mode 0 deletes from
 * AdminMoveChargerToLocationEntity, with firstId as charger_id and secondId as location_id. Any
 * other mode deletes from UserTokenForCharger, with firstId as user_id and secondId as charger_id,
 * so the meaning of each id depends on mode.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteRelationFunction(
    val firstId: String,
    val secondId: String,
    val mode: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        if(mode == 0) {
            val _sql: String =
                "DELETE FROM AdminMoveChargerToLocationEntity WHERE charger_id = ? AND location_id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, firstId)
                _argIndex = 2
                _stmt.bindText(_argIndex, secondId)
                _stmt.step()
            } finally {
                _stmt.close()
            }

        }
        else {
            val _sql: String =
                "DELETE FROM UserTokenForCharger WHERE user_id = ? AND charger_id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, firstId)
                _argIndex = 2
                _stmt.bindText(_argIndex, secondId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
