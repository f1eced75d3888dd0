package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.EncryptedLogsFromNfc

/**
 * Room-backed UserSchedulersDao (and EncryptedLogDao, its twin that the upload use case reads) over the EncryptedLogsFromNfc table (v56): one row per charger (pk, charger_id, encrypted_log).
 */
class EncryptedLogsDaoImpl(val database: RoomDatabase) : UserSchedulersDao, EncryptedLogDao {

    private fun insertAll(connection: SQLiteConnection, rows: List<EncryptedLogsFromNfc>) {
        val _stmt = connection.prepare("INSERT OR REPLACE INTO `EncryptedLogsFromNfc` (`pk`,`charger_id`,`encrypted_log`) VALUES (?,?,?)")
        try {
            for (row in rows) {
                _stmt.bindLong(1, row.pk.toLong())
                _stmt.bindText(2, row.chargerId)
                val _blob = row.missingSessions
                if (_blob == null) _stmt.bindNull(3) else _stmt.bindBlob(3, _blob)
                _stmt.step()
                _stmt.reset()
            }
        } finally {
            _stmt.close()
        }
    }

    private fun readAll(connection: SQLiteConnection): List<EncryptedLogsFromNfc> {
        val _stmt = connection.prepare("SELECT * FROM EncryptedLogsFromNfc")
        try {
            val _pk = getColumnIndexOrThrow(_stmt, "pk")
            val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
            val _blob = getColumnIndexOrThrow(_stmt, "encrypted_log")
            val _result = ArrayList<EncryptedLogsFromNfc>()
            while (_stmt.step()) {
                _result.add(EncryptedLogsFromNfc(_stmt.getLong(_pk).toInt(), _stmt.getText(_chargerId), if (_stmt.isNull(_blob)) null else _stmt.getBlob(_blob)))
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    private fun deleteFor(connection: SQLiteConnection, chargerId: String) {
        val _stmt = connection.prepare("DELETE FROM EncryptedLogsFromNfc WHERE charger_id = ?")
        try {
            _stmt.bindText(1, chargerId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun getAll(): Any? =
        performSuspending(database, true, false) { _connection -> readAll(_connection) }

    override suspend fun clearSchedules() {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM EncryptedLogsFromNfc")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertSchedules(schedules: List<EncryptedLogsFromNfc>) {
        performSuspending(database, false, true) { _connection -> insertAll(_connection, schedules) }
    }

    override suspend fun deleteSchedulesForCharger(chargerId: String) {
        performSuspending(database, false, true) { _connection -> deleteFor(_connection, chargerId) }
    }

    override suspend fun getEncryptedLogs(): List<EncryptedLogsFromNfc>? =
        performSuspending(database, true, false) { _connection -> readAll(_connection) }

    override suspend fun deleteLogsForCharger(chargerId: String) {
        performSuspending(database, false, true) { _connection -> deleteFor(_connection, chargerId) }
    }
}
