/*
 * Reads the user's scheduled price from the hardware. A request for this command's tag is sent and
 * parsed, and the reply is checked against the response tag with analytics going to the debug log.
 * The unit byte and a price double are decoded from the value and copied into the context inside
 * the success result.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import logging.LogHelper
import java.nio.ByteBuffer

class GetScheduledPrice(logHelper: LogHelper) :
    TLVCommand(logHelper, TLVTag.GetScheduledPrice, TLVTag.GetScheduledPriceResponse) {


    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        fun sendPriceAnalytics(message: String) = context.sendAnalytics(message, {
            LogHelper.debugFormatted(logHelper, it)
        })

        // Stores the unit as an Int in 0..255, the price and the response on the given context.
        // The request payload is kept only during charger testing.
        fun applyScheduledPrice(unit: UByte, price: Double, tlv: TLVWithResponse, payload: UByteArray, context: DefaultScenarioContext) {
            context.unit = unit.toInt() and 0xff
            context.price = price
            context.successResponses.add(tlv)
            if (context.isChargerTesting)
                context.chargerTestingPayload = payload
        }

        LogHelper.debugFormatted(logHelper, "Try get the User Scheduled Price from HW")
        val payload = resolver.new(tag, null)
        requestAndParse(context, payload)
        val response = resolver.checkResponse(responseTag) { sendPriceAnalytics(it) }
        val (tlv, _) = response
        val value = tlv.value!!
        // byte 1 is the unit, the rest up to the length is the price as a double
        val unit = value[1]
        // ByteBuffer is big-endian by default. get reads the first eight bytes of the range that
        // runs from index 2 up to the TLV length, so that range must span at least eight bytes.
        val price = ByteBuffer.wrap(value.copyOfRange(2, tlv.length.toInt()).toByteArray()).asDoubleBuffer().get()
        LogHelper.debugFormatted(logHelper, "All Ok, go to the next step")
        return success {
            applyScheduledPrice(unit, price, response, payload, this)
        }
    }
}
