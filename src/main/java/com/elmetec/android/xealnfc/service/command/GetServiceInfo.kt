/*
 * Asks the hardware for its service information and decodes the reply into the ServiceInfo already
 * held by the context. The reply is checked against the response tag while analytics messages go
 * to the debug log. Fixed offsets in the value give the firmware and hardware versions, status
 * flags, two timestamps and the MCU MAC. An optional energy total follows the MAC. The filled
 * object, with identifiers taken from the context, is set back on the context along with the
 * response.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import logging.LogHelper
import java.nio.ByteBuffer

class GetServiceInfo(logHelper: LogHelper) :
    TLVCommand(logHelper, TLVTag.GetServiceInfo, TLVTag.GetServiceInfoResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        fun sendServiceInfoAnalytics(message: String) = context.sendAnalytics(message, {
            LogHelper.debugFormatted(logHelper, it)
        })

        fun applyServiceInfo(serviceInfo: ServiceInfo, tlv: TLVWithResponse, context: DefaultScenarioContext) {
            context.serviceInfo = serviceInfo
            context.successResponses.add(tlv)
        }

        LogHelper.debugFormatted(logHelper, "Try get service info")
        val payload = resolver.new(tag, null)
        requestAndParse(context, payload)
        val response = resolver.checkResponse(responseTag) { sendServiceInfoAnalytics(it) }
        val (tlv, _) = response
        // The object is changed in place and then assigned back to the context in
        // applyServiceInfo.
        val serviceInfo = context.serviceInfo
        val value = tlv.value!!
        // Two-byte fields are read as a big-endian Char, which gives an unsigned value in
        // 0..65535; for example, bytes 01 02 give 258. Byte 0 of the value is not decoded.
        serviceInfo.fmwMajor = ByteBuffer.wrap(value.copyOfRange(1, 3).toByteArray()).asCharBuffer().get().code
        serviceInfo.fmwMinor = value.copyOfRange(3, 4)[0].toInt() and 0xff
        serviceInfo.fmwRev = value.copyOfRange(4, 5)[0].toInt() and 0xff
        serviceInfo.fmwYear = ByteBuffer.wrap(value.copyOfRange(5, 7).toByteArray()).asCharBuffer().get().code
        serviceInfo.fmwMonth = value.copyOfRange(7, 8)[0].toInt() and 0xff
        serviceInfo.fmwDay = value.copyOfRange(8, 9)[0].toInt() and 0xff
        serviceInfo.hwMajor = ByteBuffer.wrap(value.copyOfRange(9, 11).toByteArray()).asCharBuffer().get().code
        serviceInfo.hwMinor = value.copyOfRange(11, 12)[0].toInt() and 0xff
        serviceInfo.hwRev = value.copyOfRange(12, 13)[0].toInt() and 0xff
        serviceInfo.connected = value.copyOfRange(13, 14)[0].toInt() and 0xff
        serviceInfo.evseResponds = value.copyOfRange(14, 15)[0].toInt() and 0xff
        serviceInfo.chSessionState = value.copyOfRange(15, 16)[0].toInt() and 0xff
        // Each stamp is four bytes read as a signed big-endian Int: bytes 16..19 for the last
        // charge and 20..23 for the current time.
        serviceInfo.lastChargeStamp = ByteBuffer.wrap(value.copyOfRange(16, 20).toByteArray()).asIntBuffer().get().toLong()
        serviceInfo.currentTimeStamp =
            ByteBuffer.wrap(value.copyOfRange(20, 24).toByteArray()).asIntBuffer().get().toLong()
        // Takes mcuMACSize bytes from index 24 and joins them as two-digit uppercase hex, so a
        // size of 6 yields a 17-character string.
        serviceInfo.mcuMAC = value.copyOfRange(24, 24 + serviceInfo.mcuMACSize)
            .map { it.toInt() and 0xff }
            .joinToString(":") { String.format("%02X", it) }
        // the total energy delivered follows the MAC only on newer firmware
        if (value.size >= 24 + serviceInfo.mcuMACSize + 8)
            // The eight bytes after the MAC decode as a big-endian double. When the value is
            // shorter, the size check skips this block and the field keeps whatever it held
            // before.
            try {
                serviceInfo.totalEnergyDelivered = ByteBuffer.wrap(
                    value.copyOfRange(
                        24 + serviceInfo.mcuMACSize,
                        24 + serviceInfo.mcuMACSize + 8
                    ).toByteArray()
                ).asDoubleBuffer().get()
            } catch (e: Exception) {
                LogHelper.debugFormatted(logHelper, "not enough bytes for totalEnergyDelivered")
            }
        // These identifiers come from the context, not from the hardware reply.
        serviceInfo.chargerId = context.chargerId
        serviceInfo.slotId = context.dpo.slotId
        serviceInfo.groupId = context.dpo.groupId
        LogHelper.debugFormatted(logHelper, "All Ok, go to the next step")
        return success {
            applyServiceInfo(serviceInfo, response, this)
        }
    }
}
