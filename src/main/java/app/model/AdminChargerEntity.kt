/*
 * Room table row for an administered charger, keyed by an integer stored in column id, with an
 * optional public key kept as a BLOB.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmetec.android.xealnfc.service.tlv.toHexString

@Entity(tableName = "admin_chargers")
class AdminChargerEntity(

    @PrimaryKey
    @ColumnInfo(name = "id")
    val entityId: Int,
    val locationId: String,
    val chargerId: String,
    val name: String,
    val isInitiated: Int,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    val publicKey: ByteArray?
) {
    override fun toString(): String {
        // The key becomes unsigned bytes before toHexString; a null key skips both calls and
        // prints as null.
        return "AdminChargerEntity(id=$entityId, locationId=$locationId, chargerId='$chargerId', name=$name, isInitiated=$isInitiated,publicKey=${publicKey?.toUByteArray()?.toHexString()})"
    }
}
