package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.EnergyUsageIntervalReportingDataEntity

/**
 * Room-backed EnergyUsageReportingDataDao over the EnergyUsageIntervalReportingDataEntity table (v56): one row per charger (pk, charger_id, logs).
 */
class EnergyUsageReportingDataDaoImpl(val database: RoomDatabase) : EnergyUsageReportingDataDao {

    private fun insertAll(connection: SQLiteConnection, rows: List<EnergyUsageIntervalReportingDataEntity>) {
        val _stmt = connection.prepare("INSERT OR REPLACE INTO `EnergyUsageIntervalReportingDataEntity` (`pk`,`charger_id`,`logs`) VALUES (?,?,?)")
        try {
            for (row in rows) {
                _stmt.bindLong(1, row.pk.toLong())
                _stmt.bindText(2, row.chargerId)
                val _blob = row.logs
                if (_blob == null) _stmt.bindNull(3) else _stmt.bindBlob(3, _blob)
                _stmt.step()
                _stmt.reset()
            }
        } finally {
            _stmt.close()
        }
    }

    private fun readAll(connection: SQLiteConnection): List<EnergyUsageIntervalReportingDataEntity> {
        val _stmt = connection.prepare("SELECT * FROM EnergyUsageIntervalReportingDataEntity")
        try {
            val _pk = getColumnIndexOrThrow(_stmt, "pk")
            val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
            val _blob = getColumnIndexOrThrow(_stmt, "logs")
            val _result = ArrayList<EnergyUsageIntervalReportingDataEntity>()
            while (_stmt.step()) {
                _result.add(EnergyUsageIntervalReportingDataEntity(_stmt.getLong(_pk).toInt(), _stmt.getText(_chargerId), if (_stmt.isNull(_blob)) null else _stmt.getBlob(_blob)))
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    private fun deleteFor(connection: SQLiteConnection, chargerId: String) {
        val _stmt = connection.prepare("DELETE FROM EnergyUsageIntervalReportingDataEntity WHERE charger_id = ?")
        try {
            _stmt.bindText(1, chargerId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun upsert(entity: EnergyUsageIntervalReportingDataEntity) {
        performSuspending(database, false, true) { _connection -> insertAll(_connection, listOf(entity)) }
    }

    override suspend fun getAll(): List<EnergyUsageIntervalReportingDataEntity>? =
        performSuspending(database, true, false) { _connection -> readAll(_connection) }

    override suspend fun deleteByChargerId(chargerId: String) {
        performSuspending(database, false, true) { _connection -> deleteFor(_connection, chargerId) }
    }
}
