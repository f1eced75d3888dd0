/*
 * Sends a long-running "raven_log" upload request through the BLE protocol transport's job
 * executor and logs the responses. The steps match the memfault command, but the request is a
 * LogUploadRequest, so the charger ID must already be read into the context.
 */
package com.elmetec.android.xealnfc.service.command

import com.bravirix.localinterface.XealJob
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper
import logreader.LogUploadRequest

internal class SetReadyToReadRVNLogs(logHelper: LogHelper) :
    Executable(logHelper) {

    init {
        // The tag is set once at construction, before any logging in doWork.
        logHelper.setTag("[SetReadyToReadRVNLogs]")
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Starting")

        val asyncTransport = context.asyncTransport
        check(asyncTransport is BleProtocolTransport) { transportErrorMessage() }
        // A failed check throws IllegalStateException and is not turned into an error result here.
        check(!context.chargerId.isNullOrEmpty()) { chargerIdErrorMessage() }
        val ravenLog = LogUploadRequest(
            sourceComponent = "raven_log",
            isLongRequest = true,
            chargerId = context.chargerId!!,
            targetIdentifier = null
        )

        val xealJobResult = asyncTransport.xealJobExecutor?.execute(
            XealJob(ravenLog)
        )

        val xealJobResults = xealJobResult?.xealJob?.responses

        logHelper.log("All request responses : $xealJobResults")

        return success { }
    }

    private fun transportErrorMessage() = "Developer error - " +
            "Transport must be ble protocol"

    private fun chargerIdErrorMessage() = "Charger ID is null or empty. " +
            "Must read charger id first."

}
