/*
 * Defines a Room row tying a charger to an optional byte array of logs, keyed by pk. Data-class
 * equality would compare the array by reference, so equals, hashCode and toString are overridden
 * to compare, hash and print its contents instead.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmetec.android.xealnfc.service.tlv.toHexString

@Entity
data class EnergyUsageIntervalReportingDataEntity(
    @PrimaryKey val pk: Int,

    val chargerId: String,

    val logs: ByteArray? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as EnergyUsageIntervalReportingDataEntity

        if (pk != other.pk) return false
        if (chargerId != other.chargerId) return false
        // Two null arrays are equal, one null never matches a non-null, and otherwise the bytes
        // are compared element by element.
        if (logs != null) {
            if (other.logs == null) return false
            if (!logs.contentEquals(other.logs)) return false
        } else if (other.logs != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pk
        result = 31 * result + chargerId.hashCode()
        result = 31 * result + (logs?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Hex text comes from a copy, so printing leaves the stored array untouched.
        val c = logs?.copyOf()?.toHexString()
        return "EnergyUsageIntervalReportingDataEntity(pk=$pk, chargerId='$chargerId', logs=$c)"
    }
}
