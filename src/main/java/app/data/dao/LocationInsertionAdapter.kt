/*
 * Turns a LocationEntity into the ten bindings of an INSERT OR REPLACE into the location table;
 * LocationDaoImpl.insertLocations uses it for each entity of a list. Absent nullable fields are
 * bound as SQL NULL, and present ones as text or float, so the DAO's isNull checks return the same
 * null on the way back. A row whose key clashes with an existing one replaces it.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.LocationEntity

class LocationInsertionAdapter() : EntityInsertAdapter<LocationEntity>() {
    override fun createQuery(): String {
        // SQLite matches table names without regard to case, so `Location` here is the same table
        // that the DAO reads as location.
        return "INSERT OR REPLACE INTO `Location` (`id`,`locationId`,`userLocationId`,`userId`,`favouriteName`,`chargingLevel`,`chargerType`,`chargingType`,`chargingRate`,`locationCode`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: LocationEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.locationId)
        val _tmpUserLocationId = entity.userLocationId
        // Each nullable field is copied to a local first so Kotlin can smart-cast it to non-null
        // for the bind call.
        if (_tmpUserLocationId == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpUserLocationId)
        }
        val _tmpUserId = entity.userId
        if (_tmpUserId == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpUserId)
        }
        val _tmpFavouriteName = entity.favouriteName
        if (_tmpFavouriteName == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpFavouriteName)
        }
        val _tmpChargingLevel = entity.chargingLevel
        if (_tmpChargingLevel == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpChargingLevel)
        }
        val _tmpChargerType = entity.chargerType
        if (_tmpChargerType == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpChargerType)
        }
        // chargingType is an Int widened to Long, because bindLong is the only integer binding and
        // SQLite stores integers as 64-bit.
        statement.bindLong(8, entity.chargingType.toLong())
        val _tmpChargingRate = entity.chargingRate
        if (_tmpChargingRate == null) {
            statement.bindNull(9)
        } else {
            // chargingRate is the only floating-point column and is bound with bindFloat.
            statement.bindFloat(9, _tmpChargingRate)
        }
        val _tmpLocationCode = entity.locationCode
        if (_tmpLocationCode == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpLocationCode)
        }
    }
}
