package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Local selected speed option for a user's charger.
 */
@Entity(
    tableName = "user_selected_charger_speed_option",
    indices = [Index(value = ["user_id"])]
)
data class UserSelectedChargerSpeedOptionEntity(
    @ColumnInfo(name = "user_id") val userId: String,
    @PrimaryKey @ColumnInfo(name = "pk") val pk: Int,
    @ColumnInfo(name = "charger_id") val chargerId: String,
    @ColumnInfo(name = "selected_option_id") val selectedOptionId: String
) {
    /**
     * Folds in the same four fields that the generated equals compares, with pk first and factor
     * 31, so equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = pk.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + chargerId.hashCode()
        result = 31 * result + selectedOptionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSelectedChargerSpeedOptionEntity(pk=$pk, userId='$userId', chargerId='$chargerId', " +
                "selectedOptionId='$selectedOptionId')"
    }
}
