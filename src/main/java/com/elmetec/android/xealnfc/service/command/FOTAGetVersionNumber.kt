/*
 * Reads the version-number BLE characteristic and converts a copy of its bytes with `toULong`. The
 * value is stored in `fota.curVersionNumberDate` inside the success block.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class FOTAGetVersionNumber(logHelper: LogHelper) : FOTACommand(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get FOTA version number")
        val characteristicVersionNumber = BleCharacteristics.versionNumber
        // There is no try/catch here, so a failed read throws out of `doWork` instead of returning
        // a result.
        val readResult = read(context, characteristicVersionNumber)
        return success {
            fota.curVersionNumberDate = readResult.copyOf().toULong()
            logHelper.log("Try get FOTA version number= ${fota.curVersionNumber}")
        }
    }
}
