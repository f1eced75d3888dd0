/*
 * SELECT command with P1 0x00 and P2 0x0C that carries the given bytes as data. Lc comes from
 * their size, and Le 0x00 is appended.
 */
package com.elmetec.android.xealnfc.service.nfc.commands

internal class NfcSelectFile(data: UByteArray?) : NfcCmdBase() {
    override var cla: UInt = ClaCommand.DEFAULT.cla
    override var ins: UInt = InsCommand.SELECT.ins
    override var p1: UInt = 0x00u
    override var p2: UInt = 0x0Cu
    override var lc: UInt = data?.size?.toUInt() ?: 0u
    override var data: UByteArray? = data
    override var le: UInt = 0x00u
    override var isLeUsed: Boolean = true




}
