/*
 * Writes the pending firmware length to the fileSize characteristic as four bytes in reversed
 * order, the same encoding the notification collector uses after the reset command.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.LogHelper

class FOTAWriteFileSize(logHelper: LogHelper) : FOTACommand(logHelper) {

    init {
        logHelper.setTag("FOTA Write File Size")
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        // pendingFirmware must be set before this runs; a null value throws before anything is
        // written.
        write(
            context,
            BleCharacteristics.fileSize,
            context.fota
                .pendingFirmware!!
                .length()
                .toUInt()
                .toUByteArray()
                .reversedArray()
        )
        return success { }
    }
}
