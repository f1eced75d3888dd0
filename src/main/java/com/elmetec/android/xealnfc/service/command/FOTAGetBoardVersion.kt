/*
 * Reads the board-version characteristic through the FOTA transport and stores its bytes as ASCII
 * text in fota.boardVersionName.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import logging.LogHelper

class FOTAGetBoardVersion(logHelper: LogHelper): FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Try get FOTA board version")
        val characteristic = BleCharacteristics.boardVersion
        val data = read(context, characteristic)
        return success {
            // The text is decoded inside the success block, so the name is assigned only after the
            // read has returned.
            fota.boardVersionName = data.toASCIIString()
        }
    }
}
