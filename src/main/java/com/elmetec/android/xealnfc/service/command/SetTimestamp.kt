/*
 * Sends the current time to the charger as a TLV request and records the reply as a successful
 * command result. Firmware UTC support picks both the time base (UTC epoch seconds or local
 * wall-clock seconds) and which request and response tags are used. USER mode sends only the
 * timestamp, while other modes send it at the start of a zero-padded initial setup data block.
 * Each request goes through context.requestAndParse before resolver.checkResponse is given the
 * matching response tag. In ADMIN mode the response value is sliced into a
 * ServiceInitialSetupDataResponse that is attached to the result.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInitialSetupDataResponse
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.LogHelper
import java.nio.ByteBuffer
import java.util.Calendar

class SetTimestamp(logHelper: LogHelper) :
    TLVCommand(logHelper, TLVTag.UnknownTlv, TLVTag.UnknownTlv) {


    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val supportsUTCWallTime = context.fwVersion.supportsUTC
        // Firmware without UTC support expects local wall-clock seconds (raw offset plus DST when active)
        val currentTimeSeconds: UInt = if (supportsUTCWallTime) {
            (System.currentTimeMillis() / 1000).toUInt()
        } else {
            val cal = Calendar.getInstance()
            // Example: in a zone at UTC+1 with DST in effect, 3,600,000 + 3,600,000 ms are added,
            // so the stored seconds run 7200 ahead of UTC.
            val offset: Long = cal.timeZone.rawOffset.toLong() + if (cal.get(Calendar.DST_OFFSET) != 0) cal.timeZone.dstSavings else 0
            ((cal.timeInMillis + offset) / 1000).toUInt()
        }
        logHelper.log("Try set current time to HW: $currentTimeSeconds")

        val response: TLVWithResponse
        val payload: UByteArray
        if (context.mode == ServiceWorkMode.USER) {
            val tlv =
                if (supportsUTCWallTime) TLVTag.SetUTCTimestamp
                else TLVTag.SetLocalTimestamp
            val requestTLV = resolver.new(
                tlv,
                currentTimeSeconds.toUByteArray()
            )
            // The request must be exchanged before checkResponse, which reads the response for the
            // given tag and reports it through sendAnalytics.
            requestAndParse(context, requestTLV)
            // The sent request is kept so that charger-testing runs can expose it in the result.
            payload = requestTLV
            response = resolver.checkResponse(
                if (supportsUTCWallTime) TLVTag.SetUTCTimestampResponse else TLVTag.SetLocalTimestampResponse
            ) {
                context.sendAnalytics(it, logHelper::log)
            }

        } else {
            // Non-USER modes wrap the timestamp in the setup block, which adds 191 zero bytes
            // after it (4 + 1 + 65 + 104 + 1 + 16).
            val tlv =
                if (supportsUTCWallTime) TLVTag.SendInitialSetupData
                else TLVTag.OldSendInitialSetupData

            // The timestamp is followed by zero-filled placeholders for the remaining setup fields
            val requestTLV = resolver.new(
                tlv,
                currentTimeSeconds.toUByteArray() +
                        UByteArray(4) +
                        ubyteArrayOf(0u) +
                        UByteArray(65) +
                        UByteArray(104) +
                        ubyteArrayOf(0u) +
                        UByteArray(16)
            )

            requestAndParse(context, requestTLV)
            payload = requestTLV
            response = resolver.checkResponse(
                if (supportsUTCWallTime) TLVTag.SendInitialSetupDataResponse else TLVTag.OldSendInitialSetupDataResponse
            ) {
                context.sendAnalytics(it, logHelper::log)
            }
        }
        // The response TLV is parsed only in ADMIN mode, while the whole pair is stored in every
        // mode.
        val (responseTLV, responsePayload) = response
        var initialSetupDataResponse : ServiceInitialSetupDataResponse? = null
        if(context.mode == ServiceWorkMode.ADMIN) {
            // Response layout: timestamp [1..5), serial number [5..9), key generation result [9],
            // public key, charger id length, charger id
            initialSetupDataResponse = ServiceInitialSetupDataResponse().apply {
                isUtc = supportsUTCWallTime
                // ByteBuffer reads big-endian by default, so these four bytes become a signed Int
                // that is then widened to Long.
                timestamp = ByteBuffer.wrap(responseTLV.value!!.copyOfRange(1, 5).toByteArray()).asIntBuffer().get().toLong()
                chargerSerNum = ByteBuffer.wrap(responseTLV.value!!.copyOfRange(5, 9).toByteArray()).asIntBuffer().get().toLong()
                genKeyRsp = responseTLV.value!!.copyOfRange(9, 10)[0].toInt()
                // Every later offset shifts by pubKeyLen, so the charger id length byte sits at
                // index 10 + pubKeyLen.
                pubKey = responseTLV.value!!.copyOfRange(10, pubKeyLen + 10)
                chargerIdLen = responseTLV.value!!.copyOfRange(10 + pubKeyLen, 11 + pubKeyLen)[0].toInt()
                chargerId = responseTLV.value!!.copyOfRange(11 + pubKeyLen, 11 + pubKeyLen + chargerIdLen - 1)
            }
        }


        logHelper.log("All Ok, go to the next step")
        return success {
            initialSetupDataResponse?.let {
                this.initialSetupDataResponse = it
            }
            // The response is added in every mode, even when no setup data was parsed.
            successResponses.add(response)

            if (isChargerTesting) {
                chargerTestingPayload = payload
            }
        }

    }


}
