/*
 * Reads the new-version-number characteristic and converts its bytes to a ULong with
 * NoOpSheetPresenter.bytesToULong. It stores the result in fota.newVersionNumberDate and logs it
 * in base 10.
 */
package com.elmetec.android.xealnfc.service.command

import Ef.NoOpSheetPresenter
import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class FOTAGetNewVersionNumber(logHelper: LogHelper): FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.debugFormatted("Try get FOTA new version number")
        val characteristic = BleCharacteristics.newVersionNumber
        val data = read(context, characteristic)
        return success {
            // A copy is passed, so the converter cannot alter the array that read returned.
            fota.newVersionNumberDate = NoOpSheetPresenter.bytesToULong(data.copyOf())
            // The qualifier picks the command's logHelper over any member with the same name on
            // the block's receiver.
            this@FOTAGetNewVersionNumber.logHelper.debugFormatted(
                "Try get FOTA new version number ${fota.newVersionNumberDate.toString(10)}")
        }
    }
}
