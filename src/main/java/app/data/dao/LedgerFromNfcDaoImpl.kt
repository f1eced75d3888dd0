package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.LedgersFromNfcEntity

/**
 * Room-backed LedgerFromNfcDao over the LedgersFromNfc table (v56): one row per charger (pk, charger_id, sessions).
 */
class LedgerFromNfcDaoImpl(val database: RoomDatabase) : LedgerFromNfcDao {

    private fun insertAll(connection: SQLiteConnection, rows: List<LedgersFromNfcEntity>) {
        val _stmt = connection.prepare("INSERT OR REPLACE INTO `LedgersFromNfc` (`pk`,`charger_id`,`sessions`) VALUES (?,?,?)")
        try {
            for (row in rows) {
                _stmt.bindLong(1, row.pk.toLong())
                _stmt.bindText(2, row.chargerId)
                val _blob = row.sessions
                if (_blob == null) _stmt.bindNull(3) else _stmt.bindBlob(3, _blob)
                _stmt.step()
                _stmt.reset()
            }
        } finally {
            _stmt.close()
        }
    }

    private fun readAll(connection: SQLiteConnection): List<LedgersFromNfcEntity> {
        val _stmt = connection.prepare("SELECT * FROM LedgersFromNfc")
        try {
            val _pk = getColumnIndexOrThrow(_stmt, "pk")
            val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
            val _blob = getColumnIndexOrThrow(_stmt, "sessions")
            val _result = ArrayList<LedgersFromNfcEntity>()
            while (_stmt.step()) {
                _result.add(LedgersFromNfcEntity(_stmt.getLong(_pk).toInt(), _stmt.getText(_chargerId), if (_stmt.isNull(_blob)) null else _stmt.getBlob(_blob)))
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    private fun deleteFor(connection: SQLiteConnection, chargerId: String) {
        val _stmt = connection.prepare("DELETE FROM LedgersFromNfc WHERE charger_id = ?")
        try {
            _stmt.bindText(1, chargerId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun replaceLedgers(ledgers: List<LedgersFromNfcEntity>) {
        performSuspending(database, false, true) { _connection -> insertAll(_connection, ledgers) }
    }

    /**
     * Returns every stored ledger; the rows are removed per charger once sent (deleteLedgerByChargerId).
     */
    override suspend fun deleteAllLedgers(): List<LedgersFromNfcEntity>? =
        performSuspending(database, true, false) { _connection -> readAll(_connection) }

    override suspend fun deleteLedgerByChargerId(chargerId: String) {
        performSuspending(database, false, true) { _connection -> deleteFor(_connection, chargerId) }
    }
}
