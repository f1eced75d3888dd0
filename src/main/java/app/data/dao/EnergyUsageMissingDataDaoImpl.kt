package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.EnergyUsageIntervalMissingDataEntity

/**
 * Room-backed EnergyUsageMissingDataDao over the EnergyUsageIntervalMissingDataEntity table (v56): one row per charger (pk, charger_id, missingLogs).
 */
class EnergyUsageMissingDataDaoImpl(val database: RoomDatabase) : EnergyUsageMissingDataDao {

    private fun insertAll(connection: SQLiteConnection, rows: List<EnergyUsageIntervalMissingDataEntity>) {
        val _stmt = connection.prepare("INSERT OR REPLACE INTO `EnergyUsageIntervalMissingDataEntity` (`pk`,`charger_id`,`missingLogs`) VALUES (?,?,?)")
        try {
            for (row in rows) {
                _stmt.bindLong(1, row.pk.toLong())
                _stmt.bindText(2, row.chargerId)
                val _blob = row.missingLogs
                if (_blob == null) _stmt.bindNull(3) else _stmt.bindBlob(3, _blob)
                _stmt.step()
                _stmt.reset()
            }
        } finally {
            _stmt.close()
        }
    }

    private fun readAll(connection: SQLiteConnection): List<EnergyUsageIntervalMissingDataEntity> {
        val _stmt = connection.prepare("SELECT * FROM EnergyUsageIntervalMissingDataEntity")
        try {
            val _pk = getColumnIndexOrThrow(_stmt, "pk")
            val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
            val _blob = getColumnIndexOrThrow(_stmt, "missingLogs")
            val _result = ArrayList<EnergyUsageIntervalMissingDataEntity>()
            while (_stmt.step()) {
                _result.add(EnergyUsageIntervalMissingDataEntity(_stmt.getLong(_pk).toInt(), _stmt.getText(_chargerId), if (_stmt.isNull(_blob)) null else _stmt.getBlob(_blob)))
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    private fun deleteFor(connection: SQLiteConnection, chargerId: String) {
        val _stmt = connection.prepare("DELETE FROM EnergyUsageIntervalMissingDataEntity WHERE charger_id = ?")
        try {
            _stmt.bindText(1, chargerId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun upsert(entity: EnergyUsageIntervalMissingDataEntity) {
        performSuspending(database, false, true) { _connection -> insertAll(_connection, listOf(entity)) }
    }

    override suspend fun getAll(): List<EnergyUsageIntervalMissingDataEntity>? =
        performSuspending(database, true, false) { _connection -> readAll(_connection) }

    override suspend fun deleteByChargerId(chargerId: String) {
        performSuspending(database, false, true) { _connection -> deleteFor(_connection, chargerId) }
    }
}
