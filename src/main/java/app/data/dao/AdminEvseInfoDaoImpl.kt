/*
 * Reads and writes rows of the AdminEvseInfoEntity table through a Room database. Each result row
 * becomes an AdminEvseInfoEntity by looking up seventeen column indexes by name and reading them
 * in a fixed order. The plain reads go through performBlocking or performSuspending with the
 * read-only flag set, and every write runs through performSuspending inside a transaction.
 * observeAll wraps the same SELECT in a Room flow that runs again when the table changes. Inserts
 * and full-row updates go to the two adapter fields, whose bind order must stay in step with the
 * column lists read here.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.model.AdminEvseInfoEntity
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the database and the two adapters, and the adapters have no fields, so every result
 * depends only on what the database holds.
 */
class AdminEvseInfoDaoImpl(
    private val database: RoomDatabase,
) : AdminEvseInfoDao {
    /**
     * Supplies the INSERT OR REPLACE statement and its seventeen bindings; insertEvseInfo hands it
     * the connection of the running transaction.
     */
    private val adminEvseInfoEntityInsertionAdapter = AdminEvseInfoInsertionAdapter()
    /**
     * Supplies the UPDATE OR ABORT statement keyed on id; an entity whose id matches no row
     * changes nothing and raises no error.
     */
    private val adminEvseInfoEntityUpdateAdapter = AdminEvseInfoUpdateAdapter()
    /**
     * Non-suspending read that blocks the calling thread until the query finishes, returning the
     * location's rows sorted ascending by charger_id, or an empty list when none match.
     */
    override fun getByLocationId(locationId: String): List<AdminEvseInfoEntity> {
        // The flags mean read-only and no transaction, which fits a single SELECT.
        return performBlocking(database, true, false) { connection ->
            connection.prepare("SELECT * FROM AdminEvseInfoEntity WHERE location_id = ? ORDER BY charger_id Asc").use { statement ->
                statement.bindText(1, locationId)
                // Indexes are looked up by name, not position, so the column order of SELECT *
                // does not matter; a missing column makes getColumnIndexOrThrow throw instead of
                // reading the wrong slot.
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                val columnIndex2 = getColumnIndexOrThrow(statement, "charger_id")
                val columnIndex3 = getColumnIndexOrThrow(statement, "status")
                val columnIndex4 = getColumnIndexOrThrow(statement, "connected")
                val columnIndex5 = getColumnIndexOrThrow(statement, "evseResponds")
                val columnIndex6 = getColumnIndexOrThrow(statement, "currentTime")
                val columnIndex7 = getColumnIndexOrThrow(statement, "name")
                val columnIndex8 = getColumnIndexOrThrow(statement, "fmwVer")
                val columnIndex9 = getColumnIndexOrThrow(statement, "fmwDate")
                val columnIndex10 = getColumnIndexOrThrow(statement, "hwVer")
                val columnIndex11 = getColumnIndexOrThrow(statement, "mcuMac")
                val columnIndex12 = getColumnIndexOrThrow(statement, "lastCharge")
                val columnIndex13 = getColumnIndexOrThrow(statement, "evseInfo")
                val columnIndex14 = getColumnIndexOrThrow(statement, "performedAt")
                val columnIndex15 = getColumnIndexOrThrow(statement, "location_id")
                val columnIndex16 = getColumnIndexOrThrow(statement, "uploaded")
                val columnIndex17 = getColumnIndexOrThrow(statement, "externalFirmware")
                val mutableList = mutableListOf<AdminEvseInfoEntity>()
                // step returns true once for each result row and false after the last, so the loop
                // builds exactly one entity per row.
                while (statement.step()) {
                    // Integer 1/0 columns become booleans by comparing with zero, so a stored 2
                    // also reads as true.
                    mutableList.add(
                        AdminEvseInfoEntity(
                            id = statement.getLong(columnIndex).toInt(),
                            chargerId = statement.getText(columnIndex2),
                            status = statement.getText(columnIndex3),
                            connected = statement.getText(columnIndex4),
                            evseResponds = statement.getText(columnIndex5),
                            timestamp = statement.getLong(columnIndex6),
                            name = statement.getText(columnIndex7),
                            fmwVer = statement.getText(columnIndex8),
                            hwVerTimestamp = statement.getLong(columnIndex9),
                            hwVer = statement.getText(columnIndex10),
                            mcuMac = statement.getText(columnIndex11),
                            mcuTimestamp = statement.getLong(columnIndex12),
                            evseInfo = statement.getText(columnIndex13),
                            evseTimestamp = statement.getLong(columnIndex14),
                            locationId = statement.getText(columnIndex15),
                            externalFirmwareEnabled = (statement.getLong(columnIndex16)
                                .toInt()) != 0,
                            externalFirmware = statement.getText(columnIndex17)
                        )
                    )
                }
                // The list is the value of the use block, so the statement is closed before
                // performBlocking returns the list.
                mutableList
            }
        }
    }


    /**
     * Sets fmwDate to the current time in milliseconds, sets uploaded to 1 and stores the two
     * arguments, touching only the row whose id is 1; if no such row exists, nothing changes.
     */
    override suspend fun updateFirmwareInfo(firmwareVersion: String?, hardwareVersion: String?) {
        // strftime('%s','now') gives whole seconds as text, so multiplying by 1000 and casting
        // gives integer milliseconds; a clock reading of 1234 seconds stores 1234000, and the last
        // three digits are always 000.
        return performSuspending(database, false, true) { connection ->
            connection.prepare("""
                UPDATE AdminEvseInfoEntity SET
                evseInfo = ?,
                externalFirmware = ?,
                fmwDate = CAST(strftime('%s','now') * 1000 AS INTEGER),
                uploaded = 1 WHERE id = 1""").use { statement ->

                if (firmwareVersion == null) {
                    // A null argument binds SQL NULL rather than text, so the column becomes NULL
                    // instead of an empty string.
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, firmwareVersion)
                }

                if (hardwareVersion == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, hardwareVersion)
                }

                // A single step runs the UPDATE; it yields no rows, so the result of step is not
                // used.
                statement.step()
            }
        }
    }

    /**
     * Returns a flow that runs the query when collected and again each time Room reports a change
     * to the AdminEvseInfoEntity table, emitting the whole table each time; there is no ORDER BY,
     * so row order is whatever SQLite yields.
     */
    override fun observeAll(): Flow<List<AdminEvseInfoEntity>> {
        // The false argument means no transaction; the table-name array is what Room watches for
        // changes, so a query that also read another table would need that name added here.
        return createFlow(
            database,
            false,
            arrayOf<String>(
                "AdminEvseInfoEntity"
            )
        ) { connection ->
            connection.prepare("SELECT * FROM AdminEvseInfoEntity").use { statement ->
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                val columnIndex2 = getColumnIndexOrThrow(statement, "charger_id")
                val columnIndex3 = getColumnIndexOrThrow(statement, "status")
                val columnIndex4 = getColumnIndexOrThrow(statement, "connected")
                val columnIndex5 = getColumnIndexOrThrow(statement, "evseResponds")
                val columnIndex6 = getColumnIndexOrThrow(statement, "currentTime")
                val columnIndex7 = getColumnIndexOrThrow(statement, "name")
                val columnIndex8 = getColumnIndexOrThrow(statement, "fmwVer")
                val columnIndex9 = getColumnIndexOrThrow(statement, "fmwDate")
                val columnIndex10 = getColumnIndexOrThrow(statement, "hwVer")
                val columnIndex11 = getColumnIndexOrThrow(statement, "mcuMac")
                val columnIndex12 = getColumnIndexOrThrow(statement, "lastCharge")
                val columnIndex13 = getColumnIndexOrThrow(statement, "evseInfo")
                val columnIndex14 = getColumnIndexOrThrow(statement, "performedAt")
                val columnIndex15 = getColumnIndexOrThrow(statement, "location_id")
                val columnIndex16 = getColumnIndexOrThrow(statement, "uploaded")
                val columnIndex17 = getColumnIndexOrThrow(statement, "externalFirmware")
                val mutableList = mutableListOf<AdminEvseInfoEntity>()
                while (statement.step()) {
                    mutableList.add(
                        AdminEvseInfoEntity(
                            id = statement.getLong(columnIndex).toInt(),
                            chargerId = statement.getText(columnIndex2),
                            status = statement.getText(columnIndex3),
                            connected = statement.getText(columnIndex4),
                            evseResponds = statement.getText(columnIndex5),
                            timestamp = statement.getLong(columnIndex6),
                            name = statement.getText(columnIndex7),
                            fmwVer = statement.getText(columnIndex8),
                            hwVerTimestamp = statement.getLong(columnIndex9),
                            hwVer = statement.getText(columnIndex10),
                            mcuMac = statement.getText(columnIndex11),
                            mcuTimestamp = statement.getLong(columnIndex12),
                            evseInfo = statement.getText(columnIndex13),
                            evseTimestamp = statement.getLong(columnIndex14),
                            locationId = statement.getText(columnIndex15),
                            externalFirmwareEnabled = (statement.getLong(columnIndex16)
                                .toInt()) != 0,
                            externalFirmware = statement.getText(columnIndex17),
                        )
                    )
                }
                mutableList
            }
        }
    }

    /**
     * Suspending one-shot read of every row, unordered, with the same column mapping as
     * observeAll; the result is a snapshot that does not follow later writes.
     */
    override suspend fun getAll(): List<AdminEvseInfoEntity> {
        return performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM AdminEvseInfoEntity").use { statement ->
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                val columnIndex2 = getColumnIndexOrThrow(statement, "charger_id")
                val columnIndex3 = getColumnIndexOrThrow(statement, "status")
                val columnIndex4 = getColumnIndexOrThrow(statement, "connected")
                val columnIndex5 = getColumnIndexOrThrow(statement, "evseResponds")
                val columnIndex6 = getColumnIndexOrThrow(statement, "currentTime")
                val columnIndex7 = getColumnIndexOrThrow(statement, "name")
                val columnIndex8 = getColumnIndexOrThrow(statement, "fmwVer")
                val columnIndex9 = getColumnIndexOrThrow(statement, "fmwDate")
                val columnIndex10 = getColumnIndexOrThrow(statement, "hwVer")
                val columnIndex11 = getColumnIndexOrThrow(statement, "mcuMac")
                val columnIndex12 = getColumnIndexOrThrow(statement, "lastCharge")
                val columnIndex13 = getColumnIndexOrThrow(statement, "evseInfo")
                val columnIndex14 = getColumnIndexOrThrow(statement, "performedAt")
                val columnIndex15 = getColumnIndexOrThrow(statement, "location_id")
                val columnIndex16 = getColumnIndexOrThrow(statement, "uploaded")
                val columnIndex17 = getColumnIndexOrThrow(statement, "externalFirmware")
                val mutableList = mutableListOf<AdminEvseInfoEntity>()
                while (statement.step()) {
                    mutableList.add(
                        AdminEvseInfoEntity(
                            id = statement.getLong(columnIndex).toInt(),
                            chargerId = statement.getText(columnIndex2),
                            status = statement.getText(columnIndex3),
                            connected = statement.getText(columnIndex4),
                            evseResponds = statement.getText(columnIndex5),
                            timestamp = statement.getLong(columnIndex6),
                            name = statement.getText(columnIndex7),
                            fmwVer = statement.getText(columnIndex8),
                            hwVerTimestamp = statement.getLong(columnIndex9),
                            hwVer = statement.getText(columnIndex10),
                            mcuMac = statement.getText(columnIndex11),
                            mcuTimestamp = statement.getLong(columnIndex12),
                            evseInfo = statement.getText(columnIndex13),
                            evseTimestamp = statement.getLong(columnIndex14),
                            locationId = statement.getText(columnIndex15),
                            externalFirmwareEnabled = (statement.getLong(columnIndex16)
                                .toInt()) != 0,
                            externalFirmware = statement.getText(columnIndex17),
                        )
                    )
                }
                mutableList
            }
        }
    }

    /**
     * Goes through INSERT OR REPLACE, so an entity whose key clashes with an existing row replaces
     * that row whole instead of failing.
     */
    override suspend fun insertEvseInfo(adminEvseInfoEntity: AdminEvseInfoEntity) {
        return performSuspending(database, false, true) { connection ->
            adminEvseInfoEntityInsertionAdapter.insert(connection, adminEvseInfoEntity)
        }
    }

    /**
     * Rewrites every column of the row whose id equals the entity's id; the changed-row count that
     * handle returns is not passed back, so the caller cannot tell whether a row matched.
     */
    override suspend fun updateEvseInfo(adminEvseInfoEntity: AdminEvseInfoEntity) {
        return performSuspending(database, false, true) { connection ->
            adminEvseInfoEntityUpdateAdapter.handle(connection, adminEvseInfoEntity)
        }
    }

    /**
     * Deletes the rows whose id equals the argument; an unknown id deletes nothing and raises no
     * error.
     */
    override suspend fun deleteById(id: Int) {
        return performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM AdminEvseInfoEntity WHERE id =? ").use { statement ->
                statement.bindLong(1, id.toLong())
                statement.step()
            }
        }
    }

    /**
     * Removes rows already marked uploaded whose performedAt is at or before the cutoff; with
     * cutoff 1000, an uploaded row at 1000 goes, one at 1001 stays, and any row with uploaded 0
     * stays however old it is.
     */
    override suspend fun deleteUploadedBefore(timestamp: Long) {
        return performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM AdminEvseInfoEntity WHERE uploaded = 1 AND performedAt<=? ").use { statement ->
                statement.bindLong(1, timestamp)
                statement.step()
            }
        }
    }
}
