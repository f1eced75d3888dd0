/*
 * Reads the charger's identity, firmware version and availability from one request and response,
 * and writes them into the scenario context. The response value is taken apart by position. One
 * byte picks an availability entry from the decoded map for the response tag. The text after it
 * holds the charger id and the version, separated by a slash. Only a YES or NO availability counts
 * as success; any other entry, or any exception while waiting or parsing, gives an error result.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import com.elmetec.android.xealnfc.service.scenario.StartChargeDefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import com.elmetec.android.xealnfc.service.tlv.toHexString
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.Logger2
import kotlinx.coroutines.withTimeout
import logging.LogHelper

private const val AVAILABILITY_INDEX = 1

internal class GetChargerInfo(logHelper: LogHelper) : TLVCommand(logHelper, TLVTag.GetChargerInfo, TLVTag.GetChargerInfoResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val request = resolver.new(tag, null)
        return try {
            // Sending and checking must finish within 30 seconds; when time runs out, the timeout
            // exception is caught below and turned into an error.
            val tlvWithResponse = withTimeout(30000) {
                requestAndParse(context, request)
                resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
            }
            val (tlv, response) = tlvWithResponse
            logHelper.log("charger info response: ${tlvWithResponse.tlv.value?.toHexString()}")
            // Byte 1 of the value is the availability code; a null value or a too-short value
            // throws and ends in the error path.
            val availableIndex = tlv.value!![AVAILABILITY_INDEX].toInt()
            val availableResponse = resolver.decodeMapForTag(
                TLVTag.GetAvailabilityStateResponse,
                context.mode == ServiceWorkMode.ADMIN || context.mode == ServiceWorkMode.STORAGE
            )[availableIndex]
            // Skips the first two bytes, byte 1 being the availability code, and stops one before
            // tlv.length; with a length of 20 this keeps bytes 2 to 18.
            val bytes = tlv.value?.copyOfRange(2, tlv.length.toInt() - 1)
            val chargerInfo = bytes?.toASCIIString()?.split("/")!!
            // strip the trailing zero padding before decoding the text
            context.chargerId = chargerInfo[0].toUByteArray().dropLastWhile { it == 0.toUByte() }.toUByteArray().toASCIIString()
            Logger2.log("chargeId ${context.chargerId}")
            logHelper.log("chargeId: ${context.chargerId}")
            // A version such as "0.7.6" splits into 0, 7 and 6 for the first three constructor
            // arguments; fewer than three parts, or a part that is not a number, throws and ends
            // in the error path.
            val ver = chargerInfo[1].toUByteArray().dropLastWhile { it == 0.toUByte() }.toUByteArray().toASCIIString().split(".")

            val intVer = ServiceFWVersionInfo(ver[0].toInt(), ver[1].toInt(), ver[2].toInt(), 0, 0, 0)
            context.fwVersion = intVer
            if (availableResponse?.message == "AVAILABILITY_RESP_YES" || availableResponse?.message == "AVAILABILITY_RESP_NO") {
                logHelper.log("Availability status: ${availableResponse?.message}")
                Logger2.log("ServiceFwVersionInfo=$intVer")
                // A YES and a NO both mark quick charge as available, but only in a start-charge
                // context.
                if (context is StartChargeDefaultScenarioContext) {
                    context.isQuickChargeAvailable = true
                }
                success { successResponses.add(tlvWithResponse) }
            } else {
                LogHelper.errorFormatted(logHelper, " Returning error Availability error: ${availableResponse?.message}")
                error(availableResponse?.message ?: "GET_CHARGER_INFO_ERROR")
            }
        } catch (e: Exception) {
            Logger2.log("Error with parsing ChargerInfo. Error=${e.message}")
            LogHelper.errorFormatted(logHelper, "Error with parsing ChargerInfo. Error=${e.message}")
            error(e.message ?: "GET_CHARGER_INFO_ERROR")
        }
    }
}
