/*
 * Runs the full firmware transfer through ota5 and requires it to report that the whole file was
 * written. It then waits for a notify, stops the shared scope, and succeeds only if
 * receivedOtaStatus, filled in by the notification collector, is complete and not in error.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import java.io.File
import kotlinx.coroutines.cancel

private suspend inline fun OTA5.doWork2(
    context: DefaultScenarioContext,
    manifest: String,
    pendingFirmwareFile: File
): CommandResult.Success {
    try {
        val writtenCompleteFile = ota5(context, context.chargerId, manifest, pendingFirmwareFile)
        LogHelper.debugFormatted(logHelper, "Wrote the entire file $writtenCompleteFile")
        check(writtenCompleteFile) { "OTA status is not complete. $receivedOtaStatus" }
        LogHelper.debugFormatted(logHelper, "Awaiting notify")
        awaitNotify()
        LogHelper.debugFormatted(logHelper, "Done waiting for notify - received ota status= $receivedOtaStatus")
        // The scope is cancelled here as well, in case the collector stored no status.
        scope.cancel()
        if (receivedOtaStatus?.complete == true && receivedOtaStatus?.error == false) {
            LogHelper.debugFormatted(logHelper, "Returning success")
            return success { }
        } else {
            LogHelper.debugFormatted(logHelper, "Returning failure - status does not meet requirements")
        }
        throw IllegalStateException("OTA status is not complete $receivedOtaStatus")
    } catch (e: Exception) {
        LogHelper.debugFormatted(logHelper, "Returning failure exception ${e.message}")
        // Every failure is rethrown as an IllegalStateException, including this function's own; it
        // carries only the message, and a null message becomes the text "null".
        throw IllegalStateException("${e.message}")
    }
}
