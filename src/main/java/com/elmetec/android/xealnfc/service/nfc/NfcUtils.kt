/*
 * Builds a readable text report of an NFC tag in one StringBuilder. The report holds the tag ID in
 * hex and its technology names. For MIFARE Classic it adds the type, size, sector and block
 * counts, and for MIFARE Ultralight it adds the type. Each technology section starts with a
 * newline, so the report has no trailing newline.
 */
package com.elmetec.android.xealnfc.service.nfc

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import com.elmetec.android.xealnfc.service.tlv.toHexString

internal object NfcUtils {

    fun dumpTagData(tag: Tag): String {
        val sb = StringBuilder()

        val id = tag.id.toUByteArray()

        var prefix = "android.nfc.tech."
        sb.append("=== dump Tag Data ===\n")
            .append("ID (hex): ").append(id.toHexString()).append('\n')
            .append("Technologies: ")

        tag.techList.forEach {
            // Cuts by prefix length, e.g. android.nfc.tech.NfcA becomes NfcA.
            sb.append(it.substring(prefix.length)).append(", ")
        }

        // Drops the ", " left after the last name.
        sb.delete(sb.length - 2, sb.length)

        for (tech: String in tag.techList) {

            if (tech == MifareClassic::class.java.name) {
                sb.append('\n')
                var type = "Unknown"

                // Any exception here, including one from a null returned by get, ends the Classic
                // section with the error message after the lines already appended.
                try {
                    val mifareTag: MifareClassic = MifareClassic.get(tag)

                    // Type codes other than these three leave "Unknown".
                    when (mifareTag.type) {
                        MifareClassic.TYPE_CLASSIC -> type = "Classic"
                        MifareClassic.TYPE_PLUS -> type = "Plus"
                        MifareClassic.TYPE_PRO -> type = "Pro"
                    }
                    sb.append("Mifare Classic type: ")
                    sb.append(type)
                    sb.append('\n')

                    sb.append("Mifare size: ")
                    sb.append(mifareTag.size.toString() + " bytes")
                    sb.append('\n')

                    sb.append("Mifare sectors: ")
                    sb.append(mifareTag.sectorCount)
                    sb.append('\n')

                    sb.append("Mifare blocks: ")
                    sb.append(mifareTag.blockCount)
                } catch (e: Exception) {
                    sb.append("Mifare classic error: " + e.message)
                }
            }

            // Unlike the Classic branch this has no try/catch, so an exception here propagates out
            // of dumpTagData.
            if (tech == MifareUltralight::class.java.name) {
                sb.append('\n')
                val mifareTag = MifareUltralight.get(tag)
                var type = "Unknown"
                when (mifareTag.type) {
                    MifareUltralight.TYPE_ULTRALIGHT -> type = "Ultralight"
                    MifareUltralight.TYPE_ULTRALIGHT_C -> type = "Ultralight C"
                }
                sb.append("Mifare Ultralight type: ")
                sb.append(type)
            }
        }


        return sb.toString()
    }


}
