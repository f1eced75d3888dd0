/*
 * Polls the charger status until it stops reporting busy, then returns success.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.coroutines.delay
import logging.LogHelper

class FOTAWaitForStatus(logHelper: LogHelper) : FOTACommand(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try FOTA wait for status")
        // Status 1 means the charger is still busy
        while (read(context, BleCharacteristics.status)[0].toInt() == 1) {
            // With a 500 ms poll, a count starting at zero allows 21 busy reads, about the ten
            // seconds named in the message; busyCounter lives on context.fota and is not reset
            // here, so it keeps counting across calls.
            if (context.fota.busyCounter++ > 20) {
                return error(context, "Charger in busy state more 10 seconds")
            }
            delay(500)
        }
        return success { }
    }
}
