/*
 * Reads the new-version-number characteristic and converts its bytes to a ULong with
 * NoOpSheetPresenter.bytesToULong. It stores the result in fota.newVersionNumberDate and logs it
 * in base 10.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class FOTAGetNewVersionNumber(logHelper: LogHelper): FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Try get FOTA new version number")
        val characteristic = BleCharacteristics.newVersionNumber
        val data = read(context, characteristic)
        return success {
            // A copy is passed, so the converter cannot alter the array that read returned.
            fota.newVersionNumberDate = data.copyOf().toULong()
            // The qualifier picks the command's logHelper over any member with the same name on
            // the block's receiver.
            LogHelper.debugFormatted(this@FOTAGetNewVersionNumber.logHelper,
                "Try get FOTA new version number ${fota.newVersionNumberDate.toString(10)}")
        }
    }
}
