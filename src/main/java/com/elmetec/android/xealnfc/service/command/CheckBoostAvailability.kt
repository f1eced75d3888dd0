/*
 * Sends a boost-availability TLV request and checks the reply against the expected response tag.
 * It then stores the availability flag and the raw reply in the scenario context.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

class CheckBoostAvailability(logHelper: LogHelper) : TLVCommand(
    logHelper,
    tag = TLVTag.CheckBoostAvailability,
    responseTag = TLVTag.CheckBoostAvailabilityResponse,
) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try check boost availability")
        val request = resolver.new(tag, null)

        // checkResponse receives a callback that forwards its messages to analytics.
        requestAndParse(context, request)
            .let { resolver.checkResponse(responseTag) { message -> context.sendAnalytics(message, logHelper::log) } }
            .let { tlvWithResponse ->
                val (response, _) = tlvWithResponse
                // Only a first byte of 1 means available. A value of [0x01] gives true, while
                // [0x00] or a null value gives false.
                val boostAvailable = response.value?.get(0)?.toUByte() == 1.toUByte()
                logHelper.log("Boost available: $boostAvailable")
                logHelper.log("All Ok")
                return success {
                    csoBoostAvailable = boostAvailable
                    successResponses.add(tlvWithResponse)
                }
            }
    }
}
