/*
 * Stores a user's chosen location with its name, address, selection flag and manufacturer-location
 * access. Because user_id is the primary key, the table holds at most one row per user, however
 * many locations exist.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Location settings of a user.
 */
@Entity(
    tableName = "multi_location_settings",
    indices = [Index(value = ["user_id"]), Index(value = ["location_id"])]
)
/**
 * location_id is not unique, so many users may share one; its index serves lookups by location.
 */
class AdminMultiLocationEntity(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "location_id") val locationId: String,
    @ColumnInfo(name = "location_name") val locationName: String,
    @ColumnInfo(name = "location_address") val locationAddress: String,
    @ColumnInfo(name = "location_selected") val locationSelected: Boolean,
    @ColumnInfo(name = "has_access_to_manufacturer_location") val hasAccessToManufacturerLocation: Boolean
) {
    override fun toString(): String {
        return "AdminMultiLocationEntity(userId='$userId', locationId='$locationId', " +
                "locationName='$locationName', locationAddress='$locationAddress', " +
                "locationSelected=$locationSelected, hasAccessToManufacturerLocation=$hasAccessToManufacturerLocation)"
    }
}
