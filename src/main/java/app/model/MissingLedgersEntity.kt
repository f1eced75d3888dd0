/*
 * Holds a charger's missing-session bytes and access type; toString renders the bytes through
 * toHexString, and null bytes as null.
 */
package app.model

import com.elmetec.android.xealnfc.service.tlv.toHexString

class MissingLedgersEntity(
    val pk: Int,
    val chargerId: String,
    val missingSessions: ByteArray?,
    val access_type: ChargerAccessType,
) {

    override fun toString(): String {
        return "MissingLedgersEntity(pk=$pk, chargerId='$chargerId', missingSessions=${missingSessions?.toUByteArray()?.toHexString()}, access_type=$access_type)"
    }

}
