package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.elmetec.android.xealnfc.service.tlv.toHexString

/**
 * A user's schedule configuration for a specific charger.
 */
@Entity(
    tableName = "user_schedule_for_charger",
    indices = [Index(value = ["user_id"]), Index(value = ["charger_id"])]
)
/**
 * With autoGenerate, an id of 0 tells Room to assign the key on insert, so an entity built with 0
 * gets its real pk only after saving.
 */
data class UserScheduleForChargerEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "pk") val id: Int,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "charger_id") val chargerId: String,
    @ColumnInfo(name = "issued_at") val issuedAt: Long,
    @ColumnInfo(name = "location_name") val locationName: String?,
    @ColumnInfo(name = "charger_name") val chargerName: String?,
    @ColumnInfo(name = "schedule") val schedule: ByteArray?,
    @ColumnInfo(name = "access_type") val accessType: ChargerAccessType,
    @ColumnInfo(name = "idle_fee") val renvoTra: Double,
    @ColumnInfo(name = "is_free_charge") val isFreeCharge: Boolean,
    @ColumnInfo(name = "idle_fee_enabled_from") val renvoTraEnabledFrom: Int?,
    @ColumnInfo(name = "idle_fee_enabled_to") val renvoTraEnabledTo: Int?,
    @ColumnInfo(name = "idle_fee_rate") val renvoTraRate: Double?,
    @ColumnInfo(name = "idle_fee_rate_to") val renvoTraRateTo: Double?,
    @ColumnInfo(name = "idle_fee_enabled") val renvoTraEnabled: Boolean?,
    @ColumnInfo(name = "schedule_note") val scheduleNote: String?,
    @ColumnInfo(name = "min_rate") val minRate: Double,
    @ColumnInfo(name = "max_rate") val maxRate: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null javaClass, so comparing against null returns false here. The
        // smart cast below relies on this check.
        if (other?.javaClass != UserScheduleForChargerEntity::class.java) return false
        other as UserScheduleForChargerEntity

        // pk is compared, so an unsaved copy with id 0 never equals the stored row carrying its
        // generated key, even when every other field matches.
        if (id != other.id) return false
        if (userId != other.userId) return false
        if (chargerId != other.chargerId) return false
        if (issuedAt != other.issuedAt) return false
        if (locationName != other.locationName) return false
        if (chargerName != other.chargerName) return false
        // Two null schedules match and a null against a non-null does not. Two separate arrays
        // match when their bytes are the same, for example [1, 2] against another [1, 2].
        if (schedule != null) {
            if (other.schedule == null) return false
            if (!schedule.contentEquals(other.schedule)) return false
        } else if (other.schedule != null) return false
        if (accessType != other.accessType) return false
        if (renvoTra != other.renvoTra) return false
        if (isFreeCharge != other.isFreeCharge) return false
        if (renvoTraEnabledFrom != other.renvoTraEnabledFrom) return false
        if (renvoTraEnabledTo != other.renvoTraEnabledTo) return false
        if (renvoTraRate != other.renvoTraRate) return false
        if (renvoTraRateTo != other.renvoTraRateTo) return false
        if (renvoTraEnabled != other.renvoTraEnabled) return false
        if (scheduleNote != other.scheduleNote) return false
        // minRate and maxRate are not compared

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds in each field with factor 31, with nulls adding 0. With id 1
        // and a userId hash of h, the second step gives 31 + h.
        var result = id
        result = 31 * result + userId.hashCode()
        result = 31 * result + chargerId.hashCode()
        result = 31 * result + issuedAt.hashCode()
        result = 31 * result + (locationName?.hashCode() ?: 0)
        result = 31 * result + (chargerName?.hashCode() ?: 0)
        // contentHashCode pairs with contentEquals above, so arrays that compare equal also hash
        // alike.
        result = 31 * result + (schedule?.contentHashCode() ?: 0)
        result = 31 * result + accessType.hashCode()
        result = 31 * result + renvoTra.hashCode()
        result = 31 * result + isFreeCharge.hashCode()
        result = 31 * result + (renvoTraEnabledFrom?.hashCode() ?: 0)
        result = 31 * result + (renvoTraEnabledTo?.hashCode() ?: 0)
        result = 31 * result + (renvoTraRate?.hashCode() ?: 0)
        result = 31 * result + (renvoTraRateTo?.hashCode() ?: 0)
        result = 31 * result + (renvoTraEnabled?.hashCode() ?: 0)
        result = 31 * result + (scheduleNote?.hashCode() ?: 0)
        // minRate and maxRate are not hashed
        return result
    }

    override fun toString(): String {
        // A null schedule yields null and prints as "null". Otherwise each byte is read as
        // unsigned (so -1 becomes 255) before toHexString formats it.
        val scheduleHex = schedule?.toUByteArray()?.toHexString()

        // Omits renvoTraRate, renvoTraRateTo, renvoTraEnabled, scheduleNote and the rates, so rows
        // differing only there print identically.
        return "UserScheduleForChargerEntity(" +
                "pk=$id, " +
                "userId='$userId', " +
                "chargerId='$chargerId', " +
                "issuedAt=$issuedAt, " +
                "locationName=$locationName, " +
                "chargerName=$chargerName, " +
                "schedule=$scheduleHex, " +
                "accessType=$accessType, " +
                "renvoTra=$renvoTra, " +
                "isFreeCharge=$isFreeCharge, " +
                "renvoTraEnabledFrom=$renvoTraEnabledFrom, " +
                "renvoTraEnabledTo=$renvoTraEnabledTo" +
                ")"
    }
}
