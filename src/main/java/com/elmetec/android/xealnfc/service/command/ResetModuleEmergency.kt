/*
 * Runs the emergency form of the module reset. It sends a TLV request built from the emergency
 * reset tag and value, then checks the reply against the emergency reset response tag. When doWork
 * returns, that response is added to the context's success responses.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVConstants
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import logging.LogHelper

class ResetModuleEmergency constructor(
    logHelper: LogHelper
) : TLVCommand(logHelper, TLVTag.EmergencyResetModule, TLVTag.EmergencyResetResponse) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val start = "Try emergency reset the module"

        LogHelper.debugFormatted(logHelper, start)

        val emergencyResetRequest = resolver.new(tag, TLVConstants.EMERGENCY_RESET)
        requestAndParse(context, emergencyResetRequest)

        // Messages from the check are forwarded to analytics through sendEmergencyResetAnalytics.
        val response = resolver.checkResponse(responseTag) { context.sendEmergencyResetAnalytics(it) }

        val (encoded, decoded) = response

        val end = "All Ok, go to the next step"

        LogHelper.debugFormatted(logHelper, end)

        // The success lambda runs with the scenario context as its receiver. That is how the
        // private companion extension gets access to successResponses.
        return success { addSuccessResponse(response) }
    }

    private fun DefaultScenarioContext.sendEmergencyResetAnalytics(message: String) = sendAnalytics(message, {
        LogHelper.debugFormatted(logHelper, it)
    })

    companion object {
        private fun DefaultScenarioContext.addSuccessResponse(responseData: TLVWithResponse) {
            successResponses.add(responseData)
        }
    }
}
