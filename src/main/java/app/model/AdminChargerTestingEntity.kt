package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "charger_testing_commands")
class AdminChargerTestingEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "time_stamp") val timeStamp: Long,
    @ColumnInfo(name = "first_time_stamp") val firstTimeStamp: Long,
    @ColumnInfo(name = "charger_id") var chargerId: String,
    @ColumnInfo(name = "command_name") val commandName: String,
    @ColumnInfo(name = "command_status") val commandStatus: String,
    @ColumnInfo(name = "payload") val payload: String,
    @ColumnInfo(name = "flow_mode") val flowMode: String,
    @ColumnInfo(name = "location_id") var locationId: String
) {
    /**
     * Leaves out id and locationId, so rows that differ only in those print the same.
     */
    override fun toString(): String {
        return "AdminChargerTestingEntity(timeStamp=$timeStamp, firstTimeStamp=$firstTimeStamp, " +
                "chargerId='$chargerId', command_name='$commandName', command_status='$commandStatus', " +
                "payload='$payload', flow_mode='$flowMode')"
    }
}
