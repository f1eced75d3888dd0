package com.elmetec.android.xealnfc.service.command

import kotlinx.coroutines.CoroutineScope

/**
 * Moves the firmware file pointer to the given offset, if the file is open.
 */
internal class FOTAUploadFirmwareDoWorkClosure2x1(
    private val firmware: FOTAUploadFirmware,
    private val offset: Long
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return firmware.randomAccessFile?.seek(offset)
    }
}
