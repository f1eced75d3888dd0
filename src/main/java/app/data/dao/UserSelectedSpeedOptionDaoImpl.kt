package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.model.UserSelectedChargerSpeedOptionEntity

/**
 * Room-backed UserSelectedSpeedOptionDao over the UserSelectedChargerSpeedOptionEntity table (v56).
 */
class UserSelectedSpeedOptionDaoImpl(val database: RoomDatabase) : UserSelectedSpeedOptionDao {

    override suspend fun upsert(entity: UserSelectedChargerSpeedOptionEntity) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `UserSelectedChargerSpeedOptionEntity` (`pk`,`user_id`,`charger_id`,`selected_option_id`) VALUES (?,?,?,?)")
            try {
                _stmt.bindLong(1, entity.pk.toLong())
                _stmt.bindText(2, entity.userId)
                _stmt.bindText(3, entity.chargerId)
                _stmt.bindText(4, entity.selectedOptionId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun findOption(chargerId: String, userId: String): UserSelectedChargerSpeedOptionEntity? =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM UserSelectedChargerSpeedOptionEntity WHERE charger_id = ? AND user_id = ?")
            try {
                _stmt.bindText(1, chargerId)
                _stmt.bindText(2, userId)
                val _pk = getColumnIndexOrThrow(_stmt, "pk")
                val _userId = getColumnIndexOrThrow(_stmt, "user_id")
                val _chargerId = getColumnIndexOrThrow(_stmt, "charger_id")
                val _option = getColumnIndexOrThrow(_stmt, "selected_option_id")
                if (_stmt.step()) {
                    UserSelectedChargerSpeedOptionEntity(_stmt.getText(_userId), _stmt.getLong(_pk).toInt(), _stmt.getText(_chargerId), _stmt.getText(_option))
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
}
