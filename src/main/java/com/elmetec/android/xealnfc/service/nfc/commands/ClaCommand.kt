/*
 * Class byte values for APDU commands; only 0x00 is defined.
 */
package com.elmetec.android.xealnfc.service.nfc.commands

internal enum class ClaCommand(val cla: UInt) {
    DEFAULT(0x00u)
}
