/*
 * Room table row keyed by charger id, holding that charger's optional public key bytes.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmetec.android.xealnfc.service.tlv.toHexString

@Entity(tableName = "admin_chargers_pub_key")
class AdminChargerPubKeyEntity(
    @PrimaryKey
    val chargerId: String,
    val publicKey: ByteArray?
) {
    /**
     * A null key skips both conversions and prints as null.
     */
    override fun toString(): String {
        return "AdminChargerPubKeyEntity(chargerId='$chargerId' publicKey=${publicKey?.toUByteArray()?.toHexString()})"
    }
}
