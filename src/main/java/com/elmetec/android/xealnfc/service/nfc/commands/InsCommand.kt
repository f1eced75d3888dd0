/*
 * Instruction byte codes for SELECT, READ_BINARY and WRITE_BINARY commands.
 */
package com.elmetec.android.xealnfc.service.nfc.commands

internal enum class InsCommand(val ins: UInt) {
    SELECT(0xA4u),
    READ_BINARY(0xB0u),
    WRITE_BINARY(0xD0u)
}
