/*
 * Holds a charger's session bytes read over NFC; equality is by identity.
 */
package app.model

import com.elmetec.android.xealnfc.service.tlv.toHexString

class LedgersFromNfcEntity(val pk: Int, val chargerId: String, val sessions: ByteArray?) {

    override fun toString(): String {
        return "LedgersFromNfcEntity(pk=$pk, chargerId='$chargerId', sessions=${sessions?.toUByteArray()?.toHexString()})"
    }
}
