/*
 * WRITE BINARY command whose P1 and P2 default to zero. Le defaults to 0xF0 but is never
 * serialized because isLeUsed is false.
 */
package com.elmetec.android.xealnfc.service.nfc.commands

internal class NfcWriteBinary(
    override var p1: UInt = 0x00u,
    override var p2: UInt = 0x00u,
    override var data: UByteArray? = null,
    override var le: UInt = 0xF0u
) : NfcCmdBase() {

    override var cla: UInt = ClaCommand.DEFAULT.cla
    override var ins: UInt = InsCommand.WRITE_BINARY.ins
    /**
     * Taken from data at construction; with null data no Lc or data bytes are emitted.
     */
    override var lc: UInt = data?.size?.toUInt() ?: 0u

    override var isLeUsed: Boolean = false
}
