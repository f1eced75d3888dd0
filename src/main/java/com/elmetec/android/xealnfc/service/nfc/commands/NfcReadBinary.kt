/*
 * READ BINARY command whose P1 and P2 default to zero and whose Le defaults to 0x0F. Le is always
 * serialized.
 */
package com.elmetec.android.xealnfc.service.nfc.commands

internal class NfcReadBinary(
    override var p1: UInt = 0x00u,
    override var p2: UInt = 0x00u,
    override var data: UByteArray? = null,
    override var le: UInt = 0x0Fu
) : NfcCmdBase() {

    override var cla: UInt = ClaCommand.DEFAULT.cla
    override var ins: UInt = InsCommand.READ_BINARY.ins
    /**
     * Computed once at construction; later changes to data do not update lc.
     */
    override var lc: UInt = data?.size?.toUInt() ?: 0u

    override var isLeUsed: Boolean = true

}
