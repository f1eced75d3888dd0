/*
 * Reads and writes admin charger-testing rows in the AdminChargerTestingEntity table through
 * Room's SQLite connection API. The lookup maps the first matching row by column name, the
 * clearing call deletes rows selected by command name, and batch inserts go through a nested
 * INSERT OR REPLACE adapter. The combined clear-and-save call wraps the interface's default body
 * in one transaction, so every statement that body issues commits or rolls back together.
 */
package app.data.dao

import app.model.AdminChargerTestingEntity
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow

public class AdminChargerTestingDaoImpl(
    database: RoomDatabase
) : AdminChargerTestingDao {
    /**
     * Room database that every query and the transaction here run against.
     */
    val database: RoomDatabase

    val insertionAdapter: EntityInsertAdapter<AdminChargerTestingEntity>

    init {
        this.database = database
        this.insertionAdapter = AdminChargerTestingEntityInsertionAdapter()
    }

    /**
     * Runs the interface's default body inside one Room transaction, so a throw part way leaves
     * none of its writes applied.
     */
    override suspend fun clearAllFakeDataSaveFakeData(chargerTesting: ArrayList<AdminChargerTestingEntity>) {
        performInTransactionSuspending(database) {
            super@AdminChargerTestingDaoImpl.clearAllFakeDataSaveFakeData(chargerTesting)
        }
    }

    override suspend fun getTestingSession(chargerId: String): AdminChargerTestingEntity? {
        // Read-only connection, no transaction. Only the first row is mapped; if several rows
        // share the charger id, the rest are ignored and which one comes first is up to SQLite.
        return performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM AdminChargerTestingEntity WHERE charger_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                if (_stmt.step()) {
                    // Columns are found by name, so the SELECT * column order does not matter, and
                    // a missing column throws. The id is read as a 64-bit integer and narrowed to
                    // Int.
                    AdminChargerTestingEntity(
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "timestamp")),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "first_time_stamp")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "charger_id")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "command_name")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "command_status")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "payload")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "flow_mode")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "location_id"))
                    )
                } else {
                    // A charger with no row gives null rather than an exception.
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun clearAllFakeData() {
        // Only rows whose command_name is exactly status_from_server are removed.
        return performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM AdminChargerTestingEntity where command_name = 'status_from_server'")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertFakeData(chargerTesting: List<AdminChargerTestingEntity>) {
        // Writes each entity in the list with the adapter's INSERT OR REPLACE; an empty list
        // writes nothing.
        return performSuspending(database, false, true) { insertionAdapter.insert(it, chargerTesting) }
    }

    public class AdminChargerTestingEntityInsertionAdapter : EntityInsertAdapter<AdminChargerTestingEntity>() {
        /**
         * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id for an integer
         * primary key, while a nonzero id that already exists has its row replaced.
         */
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `AdminChargerTestingEntity` (`id`,`timestamp`,`first_time_stamp`,`charger_id`,`command_name`,`command_status`,`payload`,`flow_mode`,`location_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: AdminChargerTestingEntity) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.timeStamp)
            statement.bindLong(3, entity.firstTimeStamp)
            statement.bindText(4, entity.chargerId)
            statement.bindText(5, entity.commandName)
            statement.bindText(6, entity.commandStatus)
            statement.bindText(7, entity.payload)
            statement.bindText(8, entity.flowMode)
            statement.bindText(9, entity.locationId)
        }
    }
}
