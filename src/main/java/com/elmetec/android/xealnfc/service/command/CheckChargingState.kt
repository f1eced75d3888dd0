/*
 * Requests the availability state over TLV, checks the reply's tag, and records in the context
 * whether charging is available.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

class CheckChargingState(logHelper: LogHelper) : TLVCommand(
    logHelper,
    tag = TLVTag.GetAvailabilityState,
    responseTag = TLVTag.GetAvailabilityStateResponse,
) {

    override suspend fun doWork(
        context: DefaultScenarioContext
    ): CommandResult {
        logHelper.log("Try change charging state to Start")
        val request = resolver.new(tag, null)

        // Reply messages from checkResponse are routed to analytics through the callback.
        requestAndParse(context, request)
            .let { resolver.checkResponse(responseTag) { message -> context.sendAnalytics(message, logHelper::log) } }
            .let { tlvWithResponse ->
                val (response, _) = tlvWithResponse
                logHelper.log("All Ok")
                context.sendAnalytics("Charging started", logHelper::log)
                return success {
                    // This is the opposite polarity to the boost check: a first byte of 0 gives
                    // true. For example, [0x00] gives true, [0x02] gives false, and a null value
                    // gives false.
                    chargeAvailable = response.value?.get(0)?.toUByte() == 0.toUByte()
                }
            }
    }
}
