/*
 * Asks the hardware for its Bluetooth module MAC address. A request is built for this command's
 * tag, sent and parsed, and the reply is checked against the response tag with analytics messages
 * sent to the debug log. Six bytes of the value are then formatted as hex and stored, with the
 * response, in the success result.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

class GetMacAddress(logHelper: LogHelper) :
    TLVCommand(logHelper, TLVTag.GetBleMacAddress, TLVTag.GetBleMacAddressResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        fun sendMacAnalytics(message: String) = context.sendAnalytics(message, {
            LogHelper.debugFormatted(logHelper, it)
        })

        LogHelper.debugFormatted(logHelper, "Try get MAC address for BT module from HW")
        val payload = resolver.new(tag, null)
        requestAndParse(context, payload)
        val response = resolver.checkResponse(responseTag) { sendMacAnalytics(it) }
        val (tlv, _) = response
        val value = tlv.value!!
        var mac = ""
        // bytes 1..6 of the value hold the MAC address
        for (i in 1..6) mac += String.format("%02X", value[i].toInt() and 0xff)+":"
        // Each byte adds two uppercase hex digits and a colon, so bytes 0A,1B,… build "0A:1B:…:";
        // dropping the trailing colon leaves 17 characters.
        mac = mac.removeSuffix(":")
        LogHelper.debugFormatted(logHelper, "All Ok, go to the next step. Mac: $mac")
        return success {
            macAddress = mac
            successResponses.add(response)
            if (isChargerTesting)
                chargerTestingPayload = payload
        }
    }
}
