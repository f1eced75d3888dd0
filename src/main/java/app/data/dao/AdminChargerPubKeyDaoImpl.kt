package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.model.AdminChargerPubKeyEntity

/**
 * Room-backed AdminChargerPubKeyDao over the AdminChargerPubKeyEntity table (v56).
 */
class AdminChargerPubKeyDaoImpl(val database: RoomDatabase) : AdminChargerPubKeyDao {

    override suspend fun getAllChargerPubKeys(): List<AdminChargerPubKeyEntity>? =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM AdminChargerPubKeyEntity")
            try {
                val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
                val _publicKey = getColumnIndexOrThrow(_stmt, "publicKey")
                val _result = ArrayList<AdminChargerPubKeyEntity>()
                while (_stmt.step()) {
                    _result.add(AdminChargerPubKeyEntity(_stmt.getText(_chargerId), if (_stmt.isNull(_publicKey)) null else _stmt.getBlob(_publicKey)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    override suspend fun deleteChargerPubKey(chargerId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM AdminChargerPubKeyEntity WHERE charger_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
    override suspend fun insertChargerPubKey(entity: AdminChargerPubKeyEntity) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO AdminChargerPubKeyEntity (charger_id, publicKey) VALUES (?, ?)")
            try {
                _stmt.bindText(1, entity.chargerId)
                val key = entity.publicKey
                if (key == null) _stmt.bindNull(2) else _stmt.bindBlob(2, key)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }
}
