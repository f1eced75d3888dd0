/*
 * Requests the last charging session's results and stores them as NFCChargerSessionInfo in the
 * success result. The parser's layout depends on context.fwVersion, which GetChargerInfo fills in.
 * There is no timeout or catch, so failures propagate to the caller.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.NFCChargerSessionInfo
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

internal class GetChargingSessionResults(logHelper: LogHelper) : TLVCommand(logHelper, TLVTag.GetChargingSessionResults, TLVTag.GetChargingSessionResultsResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get charging session results")
        val request = resolver.new(tag, null)
        requestAndParse(context, request)
        val tlvWithResponse = resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
        val (tlv, response) = tlvWithResponse
        // Parsing starts after the first byte of the value.
        var offset = 1

        val dateAndTimeFieldPresent = context.fwVersion.supportsUTC
        val sessionInfo = if (response.code == 0) {
            NFCChargerSessionInfo.from(
                tlv.value!!.copyOfRange(offset, tlv.value!!.size),
                dateAndTimeFieldPresent,
                (context.fwVersion.fmwMajor == 0 && context.fwVersion.fmwMinor >= 7 &&
                    context.fwVersion.fmwRev >= 6) || (context.fwVersion.fmwMinor >= 8) || (context.fwVersion.fmwMajor >= 1)
            )
        } else {
            // A non-zero response code still returns success, with start and stop set to the
            // current time and every amount set to zero.
            NFCChargerSessionInfo().also {
                it.chargeStartAt = System.currentTimeMillis()
                it.chargeStopAt = System.currentTimeMillis()
                it.result_dT_X_price = 0.0
                it.result_consKWh_X_price = 0.0
                offset += 8
                it.resultParkingRate = 0.0
                it.resultLateFee = 0.0
                it.consumedKWh = 0.0
            }
        }
        logHelper.log("Session results: $sessionInfo \nresponseFilled:${response.code == 0}")
        logHelper.log("All Ok, go to the next step")
        return success {
            chargerSessionInfo = sessionInfo
            successResponses.add(tlvWithResponse)
        }
    }
}
