/*
 * Writes a single zero byte to the command BLE characteristic, then reports success without
 * changing the context. Exceptions from the write are not caught here.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class FOTAReset(logHelper: LogHelper) : FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val characteristicCmd = BleCharacteristics.cmd
        val characteristicValue = ubyteArrayOf(0u)
        write(context, characteristicCmd, characteristicValue)
        return success { }
    }
}
