/*
 * Opens the pending firmware file for reading inside a coroutine, and the caller receives and owns
 * the open file handle.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope

internal class XealOTA4ReadManifestIntoCurrentChunkClosure2(
    private val context: DefaultScenarioContext
) : suspend (CoroutineScope) -> RandomAccessFile {
    override suspend fun invoke(scope: CoroutineScope): RandomAccessFile {
        // `!!` throws when no pending firmware is set, and mode "r" opens read-only, throwing if
        // the file is missing.
        return RandomAccessFile(context.fota.pendingFirmware!!, "r")
    }
}
