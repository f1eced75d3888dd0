/*
 * Implements LocationAddressDao on a RoomDatabase. insertAddresses writes the whole list through
 * one INSERT OR REPLACE adapter inside a write transaction. getLocationAddress hands the read to
 * LocationRoomQuery with id 2, which runs the LocationAddresses lookup. It then casts the untyped
 * result back to LocationAddressEntity.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.util.performSuspending
import app.model.LocationAddressEntity

class LocationAddressDaoImpl(
    val __db: RoomDatabase
) : LocationAddressDao {
    val __insertAdapterOfLocationAddressEntity: EntityInsertAdapter<LocationAddressEntity> = object : EntityInsertAdapter<LocationAddressEntity>() {
        // The eight placeholders are bound in the listed column order, 1 for locationId through 8
        // for zipCode.
        public override fun createQuery(): String = "INSERT OR REPLACE INTO `LocationAddresses` (`locationId`,`name`,`country`,`addressLine1`,`addressLine2`,`city`,`state`,`zipCode`) VALUES (?,?,?,?,?,?,?,?)"

        public override fun bind(statement: SQLiteStatement, entity: LocationAddressEntity) {
            // locationId is bound directly with no null branch; each of the seven other fields is
            // bound as SQL NULL when the entity value is null.
            statement.bindText(1, entity.locationId)
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpName)
            }
            val _tmpCountry: String? = entity.country
            if (_tmpCountry == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpCountry)
            }
            val _tmpAddressLine1: String? = entity.addressLine1
            if (_tmpAddressLine1 == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpAddressLine1)
            }
            val _tmpAddressLine2: String? = entity.addressLine2
            if (_tmpAddressLine2 == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpAddressLine2)
            }
            val _tmpCity: String? = entity.city
            if (_tmpCity == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpCity)
            }
            val _tmpState: String? = entity.state
            if (_tmpState == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpState)
            }
            val _tmpZipCode: String? = entity.zipCode
            if (_tmpZipCode == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpZipCode)
            }
        }
    }


    /**
     * The adapter binds and steps once per element, so an empty list writes nothing. When two
     * elements conflict on a unique key, the later one replaces the earlier.
     */
    public override suspend fun insertAddresses(address: ArrayList<LocationAddressEntity>): Unit = performSuspending(__db, false, true) { _connection -> __insertAdapterOfLocationAddressEntity.insert(_connection, address) }

    /**
     * Read-only and outside a transaction. Branch 2 calls error() when no row matches, so an
     * unknown locationId surfaces as an IllegalStateException rather than null.
     */
    public override suspend fun getLocationAddress(locationId: String): LocationAddressEntity? = performSuspending(__db, true, false, LocationRoomQuery(locationId, 2)) as LocationAddressEntity?
}
