/*
 * Closes the BLE link if it is connected or still connecting. Any exception from disconnect is
 * logged and swallowed, so the step still returns success.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.ble.BleTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.Logger2

class DisconnectAsyncConnection(
    logHelper: LogHelper,
    private val bleTransport: BleTransport
) : Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log(
            "doWork connected=${bleTransport.isConnected()} connecting=${bleTransport.isConnecting()}"
        )
        // Checks the connecting state as well, so disconnect is also called while a connection is
        // still being set up.
        if (bleTransport.isConnected() || bleTransport.isConnecting()) {
            try {
                logHelper.log(
                    "doWork about to call disconnect",
                )
                bleTransport.disconnect()
            } catch (e: Exception) {
                LogHelper.errorFormatted(logHelper, "Error disconnecting from BLE device$e")
                Logger2.logError(e)
            }
        }
        // Success is returned whether the link was already down, was disconnected, or failed to
        // disconnect.
        return success()
    }
}
