/*
 * Sends the start-charging TLV request and turns the charger's reply into a command result. The
 * request is sent and parsed before the try block, so only failures from the response check or the
 * analytics calls become a neutral or error result here. A failure that calls for a stop first
 * sets a flag on the scenario context and returns neutral.
 */
package com.elmetec.android.xealnfc.service.command

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.StartChargeDefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.util.ScenarioUtils
import logging.LogHelper

class StartCharging(
    logHelper: LogHelper,
) : TLVCommand(logHelper, TLVTag.SetStartCharging, TLVTag.SetStartChargingResponse) {

    override suspend fun doWork(
        context: DefaultScenarioContext,
    ): CommandResult {
        logHelper.log("Try change charging state to Start")

        // No payload is passed, so the request is built from the tag alone.
        val request = resolver.new(tag, null)

        requestAndParse(context, request)

        return try {
            // Errors found in the response are reported to analytics
            val tlvWithResponse = resolver.checkResponse(responseTag) {
                context.sendAnalytics(
                    event = it,
                    debugLog = logHelper::log,
                )
            }
            logHelper.log("All Ok")

            context.sendAnalytics("Charging started", logHelper::log, false)
            // This runs only after checkResponse has returned, so a rejected start never records a
            // began-session event.
            AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.BeganSessionEvent())

            success {
                successResponses.add(tlvWithResponse)

                // In charger-testing mode the command keeps the request bytes it sent, not the
                // response.
                if (isChargerTesting) {
                    chargerTestingPayload = request
                }
            }
        } catch (e: Exception) {
            // The cast assumes this command runs inside a start-charge scenario.
            if (ScenarioUtils.isStopChargeRequiredError(e.message, context)) {
                // A running charge has to be stopped first
                (context as StartChargeDefaultScenarioContext).isStopChargeRequired = true

                neutral()
            } else {
                // Any other failure, including a rejected response, ends as an error that carries
                // the exception message.
                error(context, e.message)
            }
        }
    }
}
