/*
 * Asks the charger for the sequence number of its last stored EUIR record and saves it in the
 * scenario context. GetEnergyUsageReportingData reads that number there to decide whether to fetch
 * records.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import java.nio.ByteBuffer
import logging.LogHelper

class GetEnergyUsageReportingDataDataLastRecord(
    logHelper: LogHelper
) : TLVCommand(
    logHelper,
    TLVTag.GetEUIRLastRecordStoredSequenceNumber,
    TLVTag.GetEUIRLastRecordStoredSequenceNumberResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get EUIR data last record results")

        // The request carries only the tag, with no data.
        val tlv = resolver.new(tag, null)
        requestAndParse(context, tlv)

        val tlvResult = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }

        val (parsedTLV, _) = tlvResult

        // Extract sequence number from bytes 1-4 (big endian, signed 32-bit integer)
        val seqNumBytes = parsedTLV.value!!.copyOfRange(1, 1 + 4)
        // ByteBuffer is big-endian by default, so 00 00 01 00 yields 256. A set top bit yields a
        // negative number, which the records-data step treats like zero and skips.
        val seqNum = ByteBuffer.wrap(seqNumBytes.toByteArray()).asIntBuffer().get()

        logHelper.log("euirLastRecordSeqNum = $seqNum")

        logHelper.log("All Ok, go to the next step")
        context.sendAnalytics("Last ledger reading completed", logHelper::log)
        // Stores the sequence number together with the checked response.
        return success {
            euirLastRecordSeqNum = seqNum
            successResponses.add(tlvResult)
            if (isChargerTesting) {
                chargerTestingPayload = tlv
            }
        }
    }

}
