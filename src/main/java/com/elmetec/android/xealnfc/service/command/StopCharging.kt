/*
 * Sends the stop-charging TLV request and returns success with the checked response. Unlike the
 * start command it has no try block. A transport, parse or response-check failure therefore leaves
 * this method as an exception instead of becoming an error result.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

class StopCharging(
    logHelper: LogHelper,
) : TLVCommand(logHelper, TLVTag.SetStopCharging, TLVTag.SetStopChargingResponse) {

    override suspend fun doWork(
        context: DefaultScenarioContext,
    ): CommandResult {
        logHelper.log("Try Stopping charging")

        val request = resolver.new(tag, null)

        requestAndParse(context, request)

        // Errors found in the response are reported to analytics
        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(
                event = it,
                debugLog = logHelper::log,
            )
        }
        logHelper.log("All Ok")

        // This is reached only when the response check passed.
        context.sendAnalytics(
            event = "Charging stopped",
            debugLog = logHelper::log,
        )

        return success {
            successResponses.add(tlvWithResponse)
        }
    }
}
