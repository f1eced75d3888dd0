/*
 * Carries a charger's missing-session bytes under a key; toString prints them as hex from a copy,
 * or null when absent.
 */
package app.model

import com.elmetec.android.xealnfc.service.tlv.toHexString

class EncryptedLogsFromNfc(val pk: Int, val chargerId: String, val missingSessions: ByteArray?) {
    override fun toString(): String {
        val c = missingSessions?.copyOf()?.toHexString()
        return "EncryptedLogsFromNfc(pk=$pk, chargerId='$chargerId', missingSessions=$c)"
    }
}
