/*
 * Asks the charger, over the BLE protocol transport, to run a long-running "mflt" request and logs
 * whatever responses come back. A charger ID must already be in the context, and a failed check
 * throws IllegalStateException instead of returning an error result.
 */
package com.elmetec.android.xealnfc.service.command

import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealRequest
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

internal class SetReadyToReadMemfault(logHelper: LogHelper) :
    Executable(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Starting")

        val asyncTransport = context.asyncTransport
        check(asyncTransport is BleProtocolTransport) { transportErrorMessage() }
        check(!context.chargerId.isNullOrEmpty()) { chargerIdErrorMessage() }

        val mflt = XealRequest(
            action = "mflt",
            reply = true,
            serialNumber = context.chargerId,
            payload = null
        )

        // If the transport has no job executor, execute is skipped and the results stay null.
        val xealJobResult = asyncTransport.xealJobExecutor?.execute(
            XealJob(mflt)
        )

        val xealJobResults = xealJobResult?.xealJob?.responses

        logHelper.log("All request responses : $xealJobResults")

        // Success is returned whatever the responses were, since they are only logged.
        return success { }
    }

    private fun transportErrorMessage() = "Developer error - " +
            "Transport must be ble protocol"

    private fun chargerIdErrorMessage() = "Charger ID is null or empty. " +
            "Must read charger id first."

}
