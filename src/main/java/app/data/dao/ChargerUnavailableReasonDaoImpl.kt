package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.model.ChargerUnavailableReasonEntity

/**
 * Room-backed ChargerUnavailableReasonDao over the ChargerUnavailableReasonEntity table (v56).
 */
class ChargerUnavailableReasonDaoImpl(val database: RoomDatabase) : ChargerUnavailableReasonDao {

    override suspend fun insertUnavailableReasons(reasons: List<ChargerUnavailableReasonEntity>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `ChargerUnavailableReasonEntity` (`code`,`message`,`title`) VALUES (?,?,?)")
            try {
                for (reason in reasons) {
                    _stmt.bindLong(1, reason.code.toLong())
                    _stmt.bindText(2, reason.message)
                    _stmt.bindText(3, reason.title)
                    _stmt.step()
                    _stmt.reset()
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getUnavailableReason(code: Int): ChargerUnavailableReasonEntity? =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM ChargerUnavailableReasonEntity WHERE code = ?")
            try {
                _stmt.bindLong(1, code.toLong())
                val _code = getColumnIndexOrThrow(_stmt, "code")
                val _message = getColumnIndexOrThrow(_stmt, "message")
                val _title = getColumnIndexOrThrow(_stmt, "title")
                if (_stmt.step()) {
                    ChargerUnavailableReasonEntity(_stmt.getLong(_code).toInt(), _stmt.getText(_message), _stmt.getText(_title))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
}
