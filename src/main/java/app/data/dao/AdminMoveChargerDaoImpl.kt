/*
 * Implements AdminMoveChargerDao with raw statements on Room's connection. The three list reads
 * run read-only through performBlocking on the calling thread, while the updates, the delete and
 * the insert each run through performSuspending in their own write transaction. Rows become
 * AdminMoveChargerToLocationEntity objects, with column indices looked up by name and the two
 * flags stored as integers. deleteChargerLink hands its SQL to DeleteRelationFunction, and
 * saveCharger hands its SQL to ChargerInsertAdapter.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.AdminMoveChargerToLocationEntity

class AdminMoveChargerDaoImpl(val database: RoomDatabase) : AdminMoveChargerDao {

    /**
     * A single adapter reused by every saveCharger call. It supplies the INSERT OR REPLACE
     * statement and binds the entity's fields.
     */
    val insertAdapter = ChargerInsertAdapter()

    /**
     * Returns every move for the location whatever its flags. An unknown location gives an empty
     * list.
     */
    override fun getChargersByLocation(locationId: String): List<AdminMoveChargerToLocationEntity> =
        performBlocking(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = ?")
            try {
                _stmt.bindText(1, locationId)
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _cursorIndexOfMovedOn: Int = getColumnIndexOrThrow(_stmt, "movedOn")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfIsNewCharger: Int = getColumnIndexOrThrow(_stmt, "isNewCharger")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                val _result: MutableList<AdminMoveChargerToLocationEntity> = mutableListOf()
                while (_stmt.step()) {
                    // isSent and isNewCharger are stored as integers, and any nonzero value reads
                    // as true.
                    _result.add(AdminMoveChargerToLocationEntity(_stmt.getText(_cursorIndexOfId), _stmt.getText(_cursorIndexOfName), _stmt.getLong(_cursorIndexOfMovedOn), (_stmt.getLong(_cursorIndexOfIsSent).toInt() != 0), (_stmt.getLong(_cursorIndexOfIsNewCharger).toInt() != 0), _stmt.getText(_cursorIndexOfLocationId)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Moves every row of this charger to newLocationId. If the charger has no row, nothing
     * changes.
     */
    override suspend fun updateChargerLocation(chargerId: String, newLocationId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE AdminMoveChargerToLocationEntity SET location_id = ? WHERE charger_id = ?")
            try {
                _stmt.bindText(1, newLocationId)
                _stmt.bindText(2, chargerId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Marks the charger's rows as sent rather than removing them.
     */
    override suspend fun clearChargerMoves(chargerId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("UPDATE AdminMoveChargerToLocationEntity SET isSent = 1 WHERE charger_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteChargerLink(chargerId: String, locationId: String) {
        // Mode 0 selects the AdminMoveChargerToLocationEntity delete in DeleteRelationFunction,
        // with chargerId bound first and locationId second. Only a row that matches both is
        // removed.
        performSuspending(database, false, true, DeleteRelationFunction(chargerId, locationId, 0))
    }

    /**
     * Filters by location and isSent = 1, whatever the value of isNewCharger.
     */
    override fun getSentChargers(locationId: String): List<AdminMoveChargerToLocationEntity> =
        performBlocking(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = ? AND isSent = 1")
            try {
                _stmt.bindText(1, locationId)
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _cursorIndexOfMovedOn: Int = getColumnIndexOrThrow(_stmt, "movedOn")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfIsNewCharger: Int = getColumnIndexOrThrow(_stmt, "isNewCharger")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                val _result: MutableList<AdminMoveChargerToLocationEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(AdminMoveChargerToLocationEntity(_stmt.getText(_cursorIndexOfId), _stmt.getText(_cursorIndexOfName), _stmt.getLong(_cursorIndexOfMovedOn), (_stmt.getLong(_cursorIndexOfIsSent).toInt() != 0), (_stmt.getLong(_cursorIndexOfIsNewCharger).toInt() != 0), _stmt.getText(_cursorIndexOfLocationId)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Returns only rows flagged as new and not yet sent. Once clearChargerMoves sets isSent, they
     * stop appearing here.
     */
    override fun getNewChargers(locationId: String): List<AdminMoveChargerToLocationEntity> =
        performBlocking(database, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM AdminMoveChargerToLocationEntity WHERE location_id = ? AND isNewCharger = 1 AND isSent = 0")
            try {
                _stmt.bindText(1, locationId)
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "charger_id")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _cursorIndexOfMovedOn: Int = getColumnIndexOrThrow(_stmt, "movedOn")
                val _cursorIndexOfIsSent: Int = getColumnIndexOrThrow(_stmt, "isSent")
                val _cursorIndexOfIsNewCharger: Int = getColumnIndexOrThrow(_stmt, "isNewCharger")
                val _cursorIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
                val _result: MutableList<AdminMoveChargerToLocationEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(AdminMoveChargerToLocationEntity(_stmt.getText(_cursorIndexOfId), _stmt.getText(_cursorIndexOfName), _stmt.getLong(_cursorIndexOfMovedOn), (_stmt.getLong(_cursorIndexOfIsSent).toInt() != 0), (_stmt.getLong(_cursorIndexOfIsNewCharger).toInt() != 0), _stmt.getText(_cursorIndexOfLocationId)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    override suspend fun saveCharger(charger: AdminMoveChargerToLocationEntity): Unit {
        performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, charger)
        }
    }
}
