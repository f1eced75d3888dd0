/*
 * Defines a Room row linking a charger to an optional byte array of missing logs, keyed by pk.
 * Data-class equality would compare the array by reference, so equals, hashCode and toString are
 * written out to use its contents. This keeps rows with equal bytes equal and in the same hash
 * bucket.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmetec.android.xealnfc.service.tlv.toHexString

@Entity
data class EnergyUsageIntervalMissingDataEntity(
    @PrimaryKey val pk: Int,
    val chargerId: String,
    val missingLogs: ByteArray? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as EnergyUsageIntervalMissingDataEntity

        if (pk != other.pk) return false
        if (chargerId != other.chargerId) return false
        // Two null arrays count as equal, null against non-null never does, and otherwise the
        // bytes are compared one by one.
        if (missingLogs != null) {
            if (other.missingLogs == null) return false
            if (!missingLogs.contentEquals(other.missingLogs)) return false
        } else if (other.missingLogs != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pk
        result = 31 * result + chargerId.hashCode()
        // A null array adds 0, matching equals, where two nulls are equal.
        result = 31 * result + (missingLogs?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val c = missingLogs?.copyOf()?.toHexString()
        return "EnergyUsageIntervalMissingDataEntity(pk=$pk, chargerId='$chargerId', missingLogs=$c)"
    }
}
