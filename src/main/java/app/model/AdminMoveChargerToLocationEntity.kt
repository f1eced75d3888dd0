/*
 * Records one move per charger. Because chargerId is the key, a second move for the same charger
 * cannot sit beside the first; isSent marks whether that move has been sent.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity tracking charger move-to-location actions.
 */
@Entity(tableName = "charger_move_to_location")
class AdminMoveChargerToLocationEntity(
    @PrimaryKey @ColumnInfo(name = "charger_id") val chargerId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "moved_on") val movedOn: Long,
    @ColumnInfo(name = "is_sent") val isSent: Boolean,
    @ColumnInfo(name = "is_new_charger") val isNewCharger: Boolean,
    @ColumnInfo(name = "location_id") val locationId: String
) {
    /**
     * Prints every field, with movedOn as its raw number.
     */
    override fun toString(): String {
        return "AdminMoveChargerToLocationEntity(chargerId='$chargerId', name='$name', movedOn=$movedOn, " +
                "isSent=$isSent, isNewCharger=$isNewCharger, locationId='$locationId')"
    }
}
