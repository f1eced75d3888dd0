/*
 * Reads the board-type characteristic through the FOTA transport and, on success, stores it as an
 * unsigned integer in fota.boardType.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toUInt
import logging.LogHelper

class FOTAGetBoardType(logHelper: LogHelper): FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Try get FOTA board type")
        val characteristic = BleCharacteristics.boardType
        // If the read throws, doWork exits before success is built, so fota.boardType stays
        // unchanged.
        val data = read(context, characteristic)
        return success {
            fota.boardType = data.toUInt().toInt()
        }
    }
}
