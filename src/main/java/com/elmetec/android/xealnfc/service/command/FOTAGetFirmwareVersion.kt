/*
 * Reads the firmware-version characteristic through the FOTA transport and stores its bytes as
 * ASCII text in fota.firmwareVersionName.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import logging.LogHelper

class FOTAGetFirmwareVersion(logHelper: LogHelper): FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Try get FOTA firmware version")
        val characteristic = BleCharacteristics.firmwareVersion
        val data = read(context, characteristic)
        return success {
            // The value is assigned only inside success, so a read that throws leaves the previous
            // name in place.
            fota.firmwareVersionName = data.toASCIIString()
        }
    }
}
