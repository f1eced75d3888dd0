/*
 * Serializes a short APDU as CLA, INS, P1, P2, then Lc and data when data is non-empty, then Le
 * when isLeUsed is set. Subclasses supply every field value.
 */
package com.elmetec.android.xealnfc.service.nfc.commands

import com.elmetec.android.xealnfc.service.tlv.toLow2UBytesArray

internal abstract class NfcCmdBase {

    abstract var cla: UInt
    abstract var ins: UInt
    abstract var p1: UInt
    abstract var p2: UInt
    abstract var lc: UInt
    abstract var data: UByteArray?
    abstract var le: UInt
    abstract var isLeUsed: Boolean

    fun toAPDUBytes(): UByteArray {
        var bytes = byteArrayOf()

        // Each one-byte field keeps only its low byte, so values above 0xFF are truncated.
        bytes += cla.toByte()
        bytes += ins.toByte()

        // P2 values from 0xFF upwards take the place of both P1 and P2 as two bytes
        bytes = if (p2 < 0xFFu) {
            bytes += p1.toByte()
            bytes + p2.toByte()
        } else {
            bytes + p2.toLow2UBytesArray().asByteArray()
        }

        data?.let { _data ->
            if (_data.isNotEmpty()) {
                // lc is written as stored, not recomputed from data.size.
                bytes += lc.toByte()
                bytes += _data.asByteArray()
            }
        }
        // Le 0x00 is still appended when isLeUsed is true, as in the select commands.
        if (isLeUsed) {
            bytes += le.toByte()
        }

        return bytes.asUByteArray()
    }


}
