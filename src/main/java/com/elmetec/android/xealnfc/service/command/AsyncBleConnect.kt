/*
 * Starts a BLE connection in the background and reports success at once. The outcome of the
 * connect attempt shows up only in the log.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.ble.BleTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogHelper

class AsyncBleConnect constructor(
    logHelper: LogHelper,
    private val bleTransport: BleTransport,
) : Executable(logHelper) {

    override suspend fun doWork(
        context: DefaultScenarioContext
    ): CommandResult {

        // A blank address or the literal N/A counts as missing, and the command fails with an
        // error.
        val macAddress = context.macAddress.takeUnless { it.isBlank() || it == "N/A" }
            ?: return error(context, "Can't connect. Mac address is empty")

        LogHelper.logInfoDefault(logHelper, "Try establish ble connect async")
        // No launch happens while a link is up or in progress, so repeated runs do not start
        // parallel connect attempts.
        if (!bleTransport.isConnected() && !bleTransport.isConnecting()) {
            // Connect in the background; the command succeeds without waiting for it
            GlobalScope.launch {
                try {
                    bleTransport.connect(macAddress)
                } catch (e: Exception) {
                    LogHelper.logInfoDefault(logHelper, "Async ble error ${e}")
                }
            }
        }
        return success()
    }
}
