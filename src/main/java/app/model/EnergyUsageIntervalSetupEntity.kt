/*
 * Defines a Room row for a charger's interval setup: optional missing-log bytes and the logging
 * interval stored as bytes, keyed by pk. Both arrays would be compared by reference under
 * data-class equality, so equals, hashCode and toString are written out to use array contents.
 * Each of the two arrays follows the same null rules.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmetec.android.xealnfc.service.tlv.toHexString

@Entity
data class EnergyUsageIntervalSetupEntity(
    val chargerId: String,
    val missingLogs: ByteArray? = null,
    val logsIntervalInSeconds: ByteArray? = null,//example 1min => 60 => 3C
    @PrimaryKey
    val pk: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as EnergyUsageIntervalSetupEntity

        if (pk != other.pk) return false
        if (chargerId != other.chargerId) return false
        // Null equals null, null never equals non-null, and non-null arrays must match byte for
        // byte.
        if (missingLogs != null) {
            if (other.missingLogs == null) return false
            if (!missingLogs.contentEquals(other.missingLogs)) return false
        } else if (other.missingLogs != null) return false
        // The interval bytes are checked the same way, so two rows are equal only if pk, chargerId
        // and both arrays all match.
        if (logsIntervalInSeconds != null) {
            if (other.logsIntervalInSeconds == null) return false
            if (!logsIntervalInSeconds.contentEquals(other.logsIntervalInSeconds)) return false
        } else if (other.logsIntervalInSeconds != null) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, a null array
     * adding 0. Field order therefore matters: with pk 2, the result is 31·(31·(31·2 +
     * chargerHash) + missingHash) + intervalHash.
     */
    override fun hashCode(): Int {
        var result = pk
        result = 31 * result + chargerId.hashCode()
        result = 31 * result + (missingLogs?.contentHashCode() ?: 0)
        result = 31 * result + (logsIntervalInSeconds?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Both arrays are copied before hex conversion, and a null array prints as null.
     */
    override fun toString(): String {
        val m = missingLogs?.copyOf()?.toHexString()
        val l = logsIntervalInSeconds?.copyOf()?.toHexString()
        return "EnergyUsageIntervalSetupEntity(pk=$pk, chargerId='$chargerId', missingLogs=$m, logsIntervalInSeconds=$l)"
    }
}
