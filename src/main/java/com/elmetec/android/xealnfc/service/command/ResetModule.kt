/*
 * Sends a module reset as a TLV request and checks the reply against the reset response tag. The
 * checked response is then stored on the scenario context's success list. Messages produced during
 * the check go to analytics and also to the debug log.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVConstants
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import logging.LogHelper

class ResetModule constructor(
    logHelper: LogHelper
) : TLVCommand(logHelper, TLVTag.ResetModule, TLVTag.ResetModuleResponse) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val start = "Try reset the module"

        LogHelper.debugFormatted(logHelper, start)

        val request = resolver.new(tag, TLVConstants.RESET)
        // The request goes out before checkResponse runs, so the reply being checked is the one to
        // this reset.
        requestAndParse(context, request)

        val response = resolver.checkResponse(responseTag) { context.sendResetAnalytics(it) }

        val (encoded, decoded) = response

        val end = "All Ok, go to the next step"

        LogHelper.debugFormatted(logHelper, end)

        return success { addSuccessResponse(response) }
    }

    /**
     * The lambda handed to sendAnalytics writes the message to this command's debug log.
     */
    private fun DefaultScenarioContext.sendResetAnalytics(message: String) = sendAnalytics(message, {
        LogHelper.debugFormatted(logHelper, it)
    })

    companion object {
        // Each successful reset appends one entry to the context's successResponses.
        private fun DefaultScenarioContext.addSuccessResponse(responseData: TLVWithResponse) {
            successResponses.add(responseData)
        }
    }

    init {
        logHelper.setTag("[ResetModule]")
    }
}
