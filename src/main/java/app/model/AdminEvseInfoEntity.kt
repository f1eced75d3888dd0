/*
 * Holds one row of evse_info per id: a charger's status, connection and response flags, firmware
 * and hardware versions, mcuMac and evseInfo values (several with their own timestamps), its
 * location and its external firmware settings.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The defaultValue settings shape the table schema only. The Kotlin constructor has no defaults,
 * so both external firmware arguments must still be passed.
 */
@Entity(tableName = "evse_info")
class AdminEvseInfoEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "charger_id") val chargerId: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "connected") val connected: String,
    @ColumnInfo(name = "evse_responds") val evseResponds: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "fmw_ver") val fmwVer: String,
    @ColumnInfo(name = "hw_ver_timestamp") val hwVerTimestamp: Long,
    @ColumnInfo(name = "hw_ver") val hwVer: String,
    @ColumnInfo(name = "mcu_mac") val mcuMac: String,
    @ColumnInfo(name = "mcu_timestamp") val mcuTimestamp: Long,
    @ColumnInfo(name = "evse_info") val evseInfo: String,
    @ColumnInfo(name = "evse_timestamp") val evseTimestamp: Long,
    @ColumnInfo(name = "location_id") val locationId: String,
    @ColumnInfo(name = "external_firmware_enabled", defaultValue = "false") var externalFirmwareEnabled: Boolean,
    @ColumnInfo(name = "external_firmware", defaultValue = "")
    val externalFirmware: String
) {
    /**
     * Prints only id, chargerId and evseInfo, and the last appears under the label chargerInfo.
     */
    override fun toString(): String {
        return "AdminEvseInfoEntity(id=$id, chargerId='$chargerId', chargerInfo='$evseInfo')"
    }
}
