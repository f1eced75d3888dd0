package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.ChargerAccessType
import app.model.UserScheduleForChargerEntity

/**
 * Room-backed UserScheduleDao over the UserScheduleForCharger table (v56). The access type is
 * stored by its enum name.
 */
class UserSchedulesDaoImpl(val database: RoomDatabase) : UserScheduleDao {

    fun statusFromString(value: String): ChargerAccessType = ChargerAccessType.valueOf(value)

    private fun insertAll(connection: SQLiteConnection, schedules: List<UserScheduleForChargerEntity>) {
        val _stmt = connection.prepare("INSERT OR REPLACE INTO `UserScheduleForCharger` (`pk`,`user_id`,`charger_id`,`issued_at`,`location_name`,`charger_name`,`schedule`,`access_type`,`renvoTra`,`isFreeCharge`,`renvoTraEnabledFrom`,`renvoTraEnabledTo`,`maxRenvoTra`,`renvoTraGracePeriod`,`renvoTraDisabled`,`timezone`,`sessionFee`,`sessionFeeGracePeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
        try {
            for (entity in schedules) {
                _stmt.bindLong(1, entity.id.toLong())
                _stmt.bindText(2, entity.userId)
                _stmt.bindText(3, entity.chargerId)
                _stmt.bindLong(4, entity.issuedAt)
                bindTextOrNull(_stmt, 5, entity.locationName)
                bindTextOrNull(_stmt, 6, entity.chargerName)
                val _schedule = entity.schedule
                if (_schedule == null) _stmt.bindNull(7) else _stmt.bindBlob(7, _schedule)
                _stmt.bindText(8, entity.accessType.name)
                _stmt.bindDouble(9, entity.renvoTra)
                _stmt.bindLong(10, if (entity.isFreeCharge) 1L else 0L)
                val _from = entity.renvoTraEnabledFrom
                if (_from == null) _stmt.bindNull(11) else _stmt.bindLong(11, _from.toLong())
                val _to = entity.renvoTraEnabledTo
                if (_to == null) _stmt.bindNull(12) else _stmt.bindLong(12, _to.toLong())
                val _rate = entity.renvoTraRate
                if (_rate == null) _stmt.bindNull(13) else _stmt.bindDouble(13, _rate)
                val _rateTo = entity.renvoTraRateTo
                if (_rateTo == null) _stmt.bindNull(14) else _stmt.bindDouble(14, _rateTo)
                val _enabled = entity.renvoTraEnabled
                if (_enabled == null) _stmt.bindNull(15) else _stmt.bindLong(15, if (_enabled) 1L else 0L)
                bindTextOrNull(_stmt, 16, entity.scheduleNote)
                _stmt.bindDouble(17, entity.minRate)
                _stmt.bindDouble(18, entity.maxRate)
                _stmt.step()
                _stmt.reset()
            }
        } finally {
            _stmt.close()
        }
    }

    private fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }

    override suspend fun insertSchedules(schedules: List<UserScheduleForChargerEntity>) {
        performSuspending(database, false, true) { _connection -> insertAll(_connection, schedules) }
    }

    override suspend fun insertSchedule(entity: UserScheduleForChargerEntity) {
        performSuspending(database, false, true) { _connection -> insertAll(_connection, listOf(entity)) }
    }

    override suspend fun getScheduleForCharger(chargerId: String, userId: String): UserScheduleForChargerEntity? =
        performSuspending(database, true, false, UserScheduleQuery(chargerId, userId, this))

    override suspend fun deleteSchedulesForUser(userId: String) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM UserScheduleForCharger WHERE user_id = ?")
            try {
                _stmt.bindText(1, userId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getSchedulesForUser(userId: String): List<UserScheduleForChargerEntity> =
        performSuspending(database, true, false) { _connection ->
            val _result = ArrayList<UserScheduleForChargerEntity>()
            val _stmt = _connection.prepare("SELECT charger_id FROM UserScheduleForCharger WHERE user_id = ?")
            val _chargerIds = ArrayList<String>()
            try {
                _stmt.bindText(1, userId)
                while (_stmt.step()) _chargerIds.add(_stmt.getText(0))
            } finally {
                _stmt.close()
            }
            for (chargerId in _chargerIds) {
                UserScheduleQuery(chargerId, userId, this).invoke(_connection)?.let { _result.add(it) }
            }
            _result
        }
}
