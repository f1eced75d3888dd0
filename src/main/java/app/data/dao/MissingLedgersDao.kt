/*
 * Persists missing-ledger entries per charger in the MissingLedgersFromServer table through Room's
 * statement API. The insert adapter upserts whole entities, storing the access type enum as its
 * name string, and reads map that string back, throwing on any unknown value. Every operation goes
 * through performSuspending, with writes flagged as transactions and the lookup flagged read-only.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.ChargerAccessType
import app.model.MissingLedgersEntity
import androidx.room.util.getColumnIndexOrThrow

// Room-style implementation of ScheduleDao backed by the MissingLedgersFromServer table.
class MissingLedgersDao(db: RoomDatabase) : ScheduleDao {
    val db: RoomDatabase
    val __insertAdapterOfMissingLedgersEntity: EntityInsertAdapter<MissingLedgersEntity>

    init {
        this.db = db
        // INSERT OR REPLACE makes saving an entity whose key already exists overwrite that row
        // rather than fail.
        this.__insertAdapterOfMissingLedgersEntity = object : EntityInsertAdapter<MissingLedgersEntity>() {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `MissingLedgersFromServer` (`pk`,`charger_id`,`missing_sessions`,`access_type`) VALUES (?,?,?,?)"
            }

            override fun bind(statement: SQLiteStatement, entity: MissingLedgersEntity) {
                // The int key is widened to Long for binding and narrowed with toInt when read
                // back.
                statement.bindLong(1, entity.pk.toLong())
                statement.bindText(2, entity.chargerId)
                val missingSessions = entity.missingSessions
                // missing_sessions is nullable, so a null blob is bound as SQL NULL and read back
                // as null.
                if (missingSessions == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindBlob(3, missingSessions)
                }
                val accessType = entity.access_type
                // Stores the enum's name text so that stringToAccessType can restore it on read.
                statement.bindText(4, accessTypeToString(accessType))
            }
        }
    }

    /**
     * An exhaustive when: adding a ChargerAccessType constant stops compilation until it gets a
     * string here.
     */
    private fun accessTypeToString(chargerAccessType: ChargerAccessType): String {
        return when (chargerAccessType) {
            ChargerAccessType.SHARE_OPEN -> "SHARE_OPEN"
            ChargerAccessType.SHARE_CLOSED -> "SHARE_CLOSED"
            ChargerAccessType.ASSIGNED -> "ASSIGNED"
        }
    }

    /**
     * Inverse of accessTypeToString; any other text, such as "OPEN", throws
     * IllegalArgumentException, which then surfaces from getScheduleForCharger.
     */
    public fun stringToAccessType(str: String): ChargerAccessType {
        val accessType: ChargerAccessType?
        if (str == "SHARE_OPEN") {
            accessType = ChargerAccessType.SHARE_OPEN
        } else if (str == "SHARE_CLOSED") {
            accessType = ChargerAccessType.SHARE_CLOSED
        } else if (str == "ASSIGNED") {
            accessType = ChargerAccessType.ASSIGNED
        } else {
            accessType = null
        }
        if (accessType != null) {
            return accessType
        }
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " + str)
    }

    /**
     * Deletes every row in the table, with no filter, inside a write transaction.
     */
    override suspend fun saveSchedule() {
        performSuspending(this.db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM MissingLedgersFromServer")
            try {
                _stmt.step()
            } finally {
                // The finally block closes the statement even when step throws.
                _stmt.close()
            }
        }
    }

    override suspend fun saveSchedules(schedules: List<MissingLedgersEntity>) {
        // Inserts the whole list in one transaction, so an exception part-way rolls back the rows
        // already written.
        performSuspending(this.db, false, true) { __insertAdapterOfMissingLedgersEntity.insert(it, schedules) }
    }

    override suspend fun getScheduleForCharger(chargerId: String): MissingLedgersEntity? {
        // Read-only and outside a transaction; only the first matching row is mapped, and no match
        // yields null.
        return performSuspending(this.db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM MissingLedgersFromServer WHERE charger_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                // Column indices are looked up by name before stepping, so a missing column throws
                // before any row is read.
                val _pk = getColumnIndexOrThrow(_stmt, "pk")
                val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
                val _missing = getColumnIndexOrThrow(_stmt, "missing_sessions")
                val _access = getColumnIndexOrThrow(_stmt, "access_type")
                if (_stmt.step()) {
                    MissingLedgersEntity(
                        _stmt.getLong(_pk).toInt(),
                        _stmt.getText(_chargerId),
                        if (_stmt.isNull(_missing)) null else _stmt.getBlob(_missing),
                        stringToAccessType(_stmt.getText(_access))
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteScheduleForCharger(chargerId: String) {
        // Removes every row for the charger inside a write transaction; a charger with no rows
        // leaves the table unchanged.
        performSuspending(this.db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM MissingLedgersFromServer WHERE charger_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
