/*
 * Reads the charger-ID characteristic through the FOTA transport and stores its bytes, decoded as
 * ASCII, as the charger ID.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import logging.LogHelper

class FOTAGetChargerId(logHelper: LogHelper): FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Try get FOTA CHARGER ID")
        val characteristic = BleCharacteristics.chargerId
        val data = read(context, characteristic)
        return success {
            // This assigns the top-level chargerId rather than a field under fota, unlike the
            // other FOTA reads.
            chargerId = data.toASCIIString()
        }
    }
}
