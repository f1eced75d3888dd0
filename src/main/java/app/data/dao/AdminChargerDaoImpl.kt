package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.AdminChargerEntity

/**
 * Room-backed ChargerTestingRepository over the AdminChargerEntity table (v56: id, location_id,
 * charger_id, name, initiated, publicKey). Callers pass a location id as markTested's second
 * argument and to getTestsByCharger; saveChargerTests stores the list it is given.
 */
class AdminChargerDaoImpl(val database: RoomDatabase) : ChargerTestingRepository {

    override fun markTested(chargerId: String, status: String) {
        performBlocking(database, false, true) { _connection ->
            val _stmt = _connection.prepare("UPDATE AdminChargerEntity SET initiated = 1 WHERE charger_id = ? AND location_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                _stmt.bindText(2, status)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun clearAllFakeData() {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM AdminChargerEntity")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getTestsByCharger(chargerId: String): List<AdminChargerEntity> =
        performBlocking(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM AdminChargerEntity WHERE location_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                val _result = ArrayList<AdminChargerEntity>()
                while (_stmt.step()) {
                    _result.add(read(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    override suspend fun saveChargerTests(list: List<AdminChargerEntity>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `AdminChargerEntity` (`id`,`location_id`,`charger_id`,`name`,`initiated`,`publicKey`) VALUES (nullif(?, 0),?,?,?,?,?)")
            try {
                for (entity in list) {
                    _stmt.bindLong(1, entity.entityId.toLong())
                    _stmt.bindText(2, entity.locationId)
                    _stmt.bindText(3, entity.chargerId)
                    _stmt.bindText(4, entity.name)
                    _stmt.bindLong(5, entity.isInitiated.toLong())
                    val _key = entity.publicKey
                    if (_key == null) _stmt.bindNull(6) else _stmt.bindBlob(6, _key)
                    _stmt.step()
                    _stmt.reset()
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getChargerTest(chargerId: String): AdminChargerEntity? =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM AdminChargerEntity WHERE charger_id = ? LIMIT 1")
            try {
                _stmt.bindText(1, chargerId)
                if (_stmt.step()) read(_stmt) else null
            } finally {
                _stmt.close()
            }
        }

    private fun read(_stmt: SQLiteStatement): AdminChargerEntity {
        val _key = getColumnIndexOrThrow(_stmt, "publicKey")
        return AdminChargerEntity(
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "location_id")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "charger_id")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "initiated")).toInt(),
            if (_stmt.isNull(_key)) null else _stmt.getBlob(_key)
        )
    }
}
