/*
 * Calls disconnect on the context's async transport only when it is a ConnectionAsyncTransport.
 * Any other value is left untouched, and the step returns success in every case.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.transport.ConnectionAsyncTransport

class DisconnectTransport(logHelper: LogHelper) : Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("doWork in DisconnectTransport")
        when (val asyncTransport = context.asyncTransport) {
            is ConnectionAsyncTransport -> asyncTransport.disconnect()
        }
        return success()
    }
}
