/*
 * Connects over BLE and waits for the attempt to finish before returning, unlike the background
 * variant.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class BleConnect constructor(
    logHelper: LogHelper,
    private val bleTransport: BleTransport,
) : Executable(logHelper) {

    override suspend fun doWork(
        context: DefaultScenarioContext
    ): CommandResult {

        // A blank address or N/A is treated as missing and ends the command with an error.
        val macAddress = context.macAddress.takeUnless { it.isBlank() || it == "N/A" }
            ?: return error(context, "Can't connect. Mac address is empty")

        LogHelper.logInfoDefault(logHelper, "Try establish ble connect async")
        if (bleTransport.isConnected() || bleTransport.isConnecting()) {
            return success()
        }
        try {
            bleTransport.connect(macAddress)
        } catch (e: Exception) {
            LogHelper.logInfoDefault(logHelper, "Async ble error $e")
        }
        return success()
    }
}
