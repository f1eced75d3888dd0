package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.model.ChargerLocationEntity

/**
 * Room-backed SubscriptionPlanDao: it keeps which location each charger belongs to, in the
 * ChargerLocation table (v56).
 */
class ChargerLocationDao(val database: RoomDatabase) : SubscriptionPlanDao {

    override suspend fun insertChargers(chargers: List<ChargerLocationEntity>) {
        performSuspending(database, false, true) { _connection ->
            val _stmt = _connection.prepare("INSERT OR REPLACE INTO `ChargerLocation` (`chargerId`,`locationId`) VALUES (?,?)")
            try {
                for (charger in chargers) {
                    _stmt.bindText(1, charger.chargerId)
                    _stmt.bindText(2, charger.locationId)
                    _stmt.step()
                    _stmt.reset()
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun findPlan(chargerId: String): ChargerLocationEntity =
        performSuspending(database, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM ChargerLocation WHERE chargerId = ?")
            try {
                _stmt.bindText(1, chargerId)
                val _chargerId = getColumnIndexOrThrow(_stmt, "chargerId")
                val _locationId = getColumnIndexOrThrow(_stmt, "locationId")
                if (_stmt.step()) {
                    ChargerLocationEntity(_stmt.getText(_chargerId), _stmt.getText(_locationId))
                } else {
                    throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <ChargerLocationEntity>.")
                }
            } finally {
                _stmt.close()
            }
        }
}
