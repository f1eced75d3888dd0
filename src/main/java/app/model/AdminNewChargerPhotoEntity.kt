/*
 * Links each charger to one stored photo path and its location. With charger_id as the key, each
 * charger has at most one photo.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "new_charger_photo")
class AdminNewChargerPhotoEntity(
    @PrimaryKey @ColumnInfo(name = "charger_id") val chargerId: String,
    @ColumnInfo(name = "photo_path") val photoPath: String,
    @ColumnInfo(name = "location_id") val locationId: String
) {
    /**
     * Omits locationId, and photoPath prints unquoted.
     */
    override fun toString(): String {
        return "AdminNewChargerPhotoEntity(chargerId='$chargerId', photoPath=$photoPath)"
    }
}
