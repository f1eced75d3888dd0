/*
 * Sends the charger's selected charging-speed boost as a one-byte SetCSOParams command. doWork
 * gets the speed options and the selected option for context.chargerId from the two use cases and
 * matches them by option id. It then sends the boost value, checks the reply through the resolver,
 * and returns a success result that records the response.
 */
package com.elmetec.android.xealnfc.service.command

import usecase.charging.GetChargerSpeedOptionSelectedUseCase
import usecase.charging.GetChargerSpeedOptionsUseCase
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toUByte
import logging.LogHelper

class SetCSOParams(
    private val getChargerSpeedOptionsUseCase: GetChargerSpeedOptionsUseCase,
    private val getChargerSpeedOptionSelectedUseCase: GetChargerSpeedOptionSelectedUseCase,
    logHelper: LogHelper,
) : TLVCommand(logHelper, TLVTag.SetCSOParams, TLVTag.SetCSOParamsResponse) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.logInfoDefault(logHelper, "Try set cso params")
        val options = getChargerSpeedOptionsUseCase.executeAsCoroutine(context.chargerId)
        val selectedOption = getChargerSpeedOptionSelectedUseCase.executeAsCoroutine(context.chargerId)
        // This is null if either use case returns null or no optionId equals selectedOptionId;
        // with duplicate ids the first match wins.
        val option = selectedOption?.let { selected ->
            options?.firstOrNull { it.optionId == selected.selectedOptionId }
        }

        // A missing option throws IllegalStateException with this message; nothing here catches
        // it, so it reaches the caller.
        checkNotNull(option) {
            "Charging speed option not found"
        }

        // The payload is exactly one byte, converted from optionBoost by toUByte.
        val updating = ubyteArrayOf(toUByte(option.optionBoost))

        val command = resolver.new(tag, updating)
        requestAndParse(context, command)
        // Problems found in the reply go to the context's analytics and to the log.
        val response =
            resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
        val (request, responseData) = response
        LogHelper.logInfoDefault(logHelper, "All Ok")
        return success { successResponses.add(response) }
    }
}
