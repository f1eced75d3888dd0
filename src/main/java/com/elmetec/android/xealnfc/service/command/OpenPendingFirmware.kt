/*
 * Opens the pending firmware read-only for random access; it fails if none is set, and the caller
 * must close the file.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

import java.io.RandomAccessFile

internal suspend fun openPendingFirmware(context: DefaultScenarioContext): RandomAccessFile {
    val originalFile = context.fota.pendingFirmware!!
    return RandomAccessFile(originalFile, "r")
}
