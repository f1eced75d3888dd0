/*
 * Sends the initial setup TLV to the charger and parses its reply into a
 * ServiceInitialSetupDataResponse. The firmware's supportsUTC flag decides the clock value and
 * also picks the request and response tags, so the UnknownTlv tags given to the base class are not
 * the ones used here. The reply is checked for length, then cut at fixed offsets. The parsed
 * result is stored as initialSetupDataResponse next to the raw response in successResponses.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceInitialSetupDataResponse
import com.elmetec.android.xealnfc.service.tlv.GEN_KEY
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.LogHelper
import java.nio.ByteBuffer
import java.util.Calendar

class SetInitialSetupData(logHelper: LogHelper) :
    TLVCommand(logHelper, responseTag = TLVTag.UnknownTlv, tag = TLVTag.UnknownTlv
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try send initial data to HW")

        val isUTC = context.fwVersion.supportsUTC

        // Without UTC support the charger gets local wall-clock seconds: the raw zone offset, plus
        // DST savings when DST is active. For example, a +1h zone in summer time with one hour of
        // savings adds 7200 s to the epoch value.
        val timeS =
            if (isUTC) (System.currentTimeMillis() / 1000).toUInt()
            else Calendar.getInstance().let { (it.timeInMillis + it.timeZone.rawOffset + if (it.get(Calendar.DST_OFFSET) != 0) it.timeZone.dstSavings else 0) / 1000 }
                .toUInt()

        // Request layout: the time value, four zero bytes, then GEN_KEY when an initial password
        // exists or one zero byte otherwise. After that come the server public key, 104 zero
        // bytes, a one-byte charger ID length and the ID bytes; toUByte keeps only the low eight
        // bits of that length.
        val payloadBuffer = ubyteArrayOf() +
                timeS.toUByteArray() +
                UByteArray(4) +
                (if (context.initialPassword.isNotEmpty()) GEN_KEY.asUByteArray() else ubyteArrayOf(0u)) +
                context.serverPublicKey +
                UByteArray(104) +
                context.chargerId.toUByteArray().size.toUByte() +
                context.chargerId.toUByteArray()

        val sendInitialSetupData =
            if (context.fwVersion.supportsUTC) TLVTag.SendInitialSetupData else TLVTag.OldSendInitialSetupData
        val tlvWithRequest = resolver.new(sendInitialSetupData, payloadBuffer)

        requestAndParse(context, tlvWithRequest)

        val sendInitialSetupDataResponse =
            if (isUTC) TLVTag.SendInitialSetupDataResponse else TLVTag.OldSendInitialSetupDataResponse

        val tlvWithResponse = resolver.checkResponse(sendInitialSetupDataResponse) {
            context.sendAnalytics(it, logHelper::log)
        }

        val (rawResponseTlv, rawResponseValue) = tlvWithResponse

        // The minimum length guarantees the bytes up to and including the charger ID length byte
        // at offset 10 + pubKeyLen.
        if (rawResponseTlv.value!!.size < 10 + ServiceInitialSetupDataResponse().pubKeyLen + 1) {
            error("Initial setup data response is too short")
        }


        val serviceInitialSetupDataResponse = ServiceInitialSetupDataResponse().apply {
            this.isUtc = isUTC
            // Offsets 1-4 and 5-8 are read as big-endian signed ints, which is ByteBuffer's
            // default order; byte 0 is not parsed.
            timestamp =
                ByteBuffer.wrap(rawResponseTlv.value!!.copyOfRange(1, 5).toByteArray()).asIntBuffer()
                    .get().toLong()
            chargerSerNum =
                ByteBuffer.wrap(rawResponseTlv.value!!.copyOfRange(5, 9).toByteArray()).asIntBuffer()
                    .get().toLong()
            genKeyRsp = rawResponseTlv.value!!.copyOfRange(9, 10)[0].toUByte().toInt()
            pubKey = rawResponseTlv.value!!.copyOfRange(10, 10 + pubKeyLen)

            chargerIdLen =
                rawResponseTlv.value!!.copyOfRange(
                    10 + pubKeyLen, 10 + pubKeyLen + 1
                )[0].toUByte().toInt()
            if (chargerIdLen < 1 || 10 + pubKeyLen + chargerIdLen > rawResponseTlv.value!!.size) {
                error("Invalid charger ID length in initial setup data response")
            }
            chargerId =
                rawResponseTlv.value!!.copyOfRange(
                    10 + pubKeyLen + 1, 10 + pubKeyLen + 1 + chargerIdLen - 1
                )
        }

        logHelper.log("All Ok, go to the next step")
        return success {
            initialSetupDataResponse = serviceInitialSetupDataResponse
            successResponses.add(tlvWithResponse)
        }

    }
}
