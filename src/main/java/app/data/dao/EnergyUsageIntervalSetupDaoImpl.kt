/*
 * Maps EnergyUsageIntervalSetupEntity rows to and from SQLite by hand. Two adapters bind entity
 * fields to positional statement parameters, and each suspend method runs its statement on a
 * connection that performSuspending hands it. Reads take a read-only connection without a
 * transaction, while inserts and deletes take a writable connection inside a transaction. Both
 * byte-array columns are stored as BLOBs, with null written as SQL NULL and read back as null.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.EnergyUsageIntervalSetupEntity

class EnergyUsageIntervalSetupDaoImpl(
    private val __db: RoomDatabase,
) : ChargerDataDao {
    /**
     * Binds each entity to an INSERT OR REPLACE statement, so an entity whose pk already exists
     * replaces the stored row instead of failing.
     */
    private val __insertAdapterOfEnergyUsageIntervalSetupEntity: EntityInsertAdapter<EnergyUsageIntervalSetupEntity> = object : EntityInsertAdapter<EnergyUsageIntervalSetupEntity>() {
        protected override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `EnergyUsageIntervalSetupEntity` (`pk`,`charger_id`,`missing_logs`,`logs_interval_in_seconds`) VALUES (?,?,?,?)"
        }

        protected override fun bind(statement: SQLiteStatement,
            entity: EnergyUsageIntervalSetupEntity,
        ) {
            // Parameter indexes 1 to 4 follow the column list in createQuery, so the binding order
            // must match that list.
            statement.bindLong(1, entity.pk.toLong())
            statement.bindText(2, entity.chargerId)
            val _tmpMissingLogs: ByteArray? = entity.missingLogs
            if (_tmpMissingLogs == null) {
                statement.bindNull(3)
            } else {
                statement.bindBlob(3, _tmpMissingLogs)
            }
            val _tmpLogsIntervalInSeconds: ByteArray? = entity.logsIntervalInSeconds
            if (_tmpLogsIntervalInSeconds == null) {
                statement.bindNull(4)
            } else {
                statement.bindBlob(4, _tmpLogsIntervalInSeconds)
            }
        }
    }

    /**
     * Binds the same four columns and then binds the key again for the WHERE clause; with OR
     * ABORT, a constraint failure aborts the statement.
     */
    private val __updateAdapterOfEnergyUsageIntervalSetupEntity: EntityDeleteOrUpdateAdapter<EnergyUsageIntervalSetupEntity> = object : EntityDeleteOrUpdateAdapter<EnergyUsageIntervalSetupEntity>() {
        protected override fun createQuery(): String {
            return "UPDATE OR ABORT `EnergyUsageIntervalSetupEntity` SET `pk` = ?,`charger_id` = ?,`missing_logs` = ?,`logs_interval_in_seconds` = ? WHERE `pk` = ?"
        }

        protected override fun bind(statement: SQLiteStatement,
            entity: EnergyUsageIntervalSetupEntity,
        ) {
            statement.bindLong(1, entity.pk.toLong())
            statement.bindText(2, entity.chargerId)
            val _tmpMissingLogs: ByteArray? = entity.missingLogs
            if (_tmpMissingLogs == null) {
                statement.bindNull(3)
            } else {
                statement.bindBlob(3, _tmpMissingLogs)
            }
            val _tmpLogsIntervalInSeconds: ByteArray? = entity.logsIntervalInSeconds
            if (_tmpLogsIntervalInSeconds == null) {
                statement.bindNull(4)
            } else {
                statement.bindBlob(4, _tmpLogsIntervalInSeconds)
            }
            // Index 5 fills the WHERE pk = ? placeholder; it is the same pk as index 1, so the row
            // is found by its key and keeps that key.
            statement.bindLong(5, entity.pk.toLong())
        }
    }

    public override suspend fun insertAll(entities: List<EnergyUsageIntervalSetupEntity>) {
        // The arguments false and true ask for a writable connection and one transaction, so the
        // whole list is inserted or none of it is.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfEnergyUsageIntervalSetupEntity.insert(_connection, entities)
        }
    }

    public override suspend fun deleteAll() {
        performSuspending(__db, false, true) { _connection ->
            var _stmt: SQLiteStatement? = null
            try {
                _stmt = _connection.prepare("DELETE FROM EnergyUsageIntervalSetupEntity")
                // step runs the DELETE once and returns no row; finally closes the statement,
                // which is still null if prepare threw.
                _stmt.step()
            } finally {
                if (_stmt != null) {
                    _stmt.close()
                }
            }
        }
    }

    /**
     * Uses a read-only connection with no transaction. If several rows share the charger id, only
     * the first row stepped is returned; if none match, the result is null.
     */
    public override suspend fun getByChargerId(chargerId: String): EnergyUsageIntervalSetupEntity? =
        performSuspending(__db, true, false) { _connection ->
            var _stmt: SQLiteStatement? = null
            try {
                val _sql: String = "SELECT * FROM EnergyUsageIntervalSetupEntity WHERE charger_id = ?"
                _stmt = _connection.prepare(_sql)
                val _argIndex: Int = 1
                _stmt.bindText(_argIndex, chargerId)
                // Columns are found by name, so a missing column makes getColumnIndexOrThrow throw
                // instead of reading the wrong position.
                val _columnIndexOfPk: Int = getColumnIndexOrThrow(_stmt, "pk")
                val _columnIndexOfChargerId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
                val _columnIndexOfMissingLogs: Int = getColumnIndexOrThrow(_stmt, "missing_logs")
                val _columnIndexOfLogsIntervalInSeconds: Int = getColumnIndexOrThrow(_stmt, "logs_interval_in_seconds")
                if (_stmt.step()) {
                    // pk is read as a Long and narrowed with toInt, and a NULL blob column comes
                    // back as null.
                    EnergyUsageIntervalSetupEntity(
                        pk = _stmt.getLong(_columnIndexOfPk).toInt(),
                        chargerId = _stmt.getText(_columnIndexOfChargerId),
                        missingLogs = if (_stmt.isNull(_columnIndexOfMissingLogs)) null else _stmt.getBlob(_columnIndexOfMissingLogs),
                        logsIntervalInSeconds = if (_stmt.isNull(_columnIndexOfLogsIntervalInSeconds)) null else _stmt.getBlob(_columnIndexOfLogsIntervalInSeconds),
                    )
                } else {
                    null
                }
            } finally {
                if (_stmt != null) {
                    _stmt.close()
                }
            }
        }
}
