package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.UserVehicleEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Room-backed UserVehicleDao over the UserVehicleEntity table (v56): the user's one vehicle.
 */
class UserVehicleDaoImpl(val database: RoomDatabase) : UserVehicleDao {

    override suspend fun insertVehicle(vehicle: UserVehicleEntity) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `UserVehicleEntity` (`id`,`make`,`model`) VALUES (?,?,?)")
            try {
                _stmt.bindLong(1, vehicle.id.toLong())
                _stmt.bindText(2, vehicle.make)
                _stmt.bindText(3, vehicle.model)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getVehicle(): UserVehicleEntity =
        performSuspending(database, true, false) { _connection ->
            readVehicle(_connection) ?: throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <UserVehicleEntity>.")
        }

    /**
     * Emits the stored vehicle each time the table changes; nothing while there is none.
     */
    override fun observeVehicles(): Flow<UserVehicleEntity> =
        createFlow(database, false, arrayOf("UserVehicleEntity")) { _connection -> readVehicle(_connection) }.filterNotNull()

    private fun readVehicle(connection: SQLiteConnection): UserVehicleEntity? {
        val _stmt = connection.prepare("SELECT * FROM UserVehicleEntity LIMIT 1")
        try {
            val _id = getColumnIndexOrThrow(_stmt, "id")
            val _make = getColumnIndexOrThrow(_stmt, "make")
            val _model = getColumnIndexOrThrow(_stmt, "model")
            return if (_stmt.step()) {
                UserVehicleEntity(_stmt.getLong(_id).toInt(), _stmt.getText(_make), _stmt.getText(_model))
            } else {
                null
            }
        } finally {
            _stmt.close()
        }
    }
}
