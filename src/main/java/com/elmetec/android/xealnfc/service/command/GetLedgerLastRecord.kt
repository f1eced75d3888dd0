/*
 * Requests the charger's last ledger record over TLV and stores any record data it returns through
 * the DAO. The request goes out through requestAndParse, then checkResponse fetches the reply for
 * responseTag. Its value is read as a 4-byte sequence number, a 2-byte data length and that many
 * bytes of data. The sequence number is returned in the success result even when no data was
 * stored.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import app.config.AppCoroutineDispatchers
import app.data.dao.LedgerFromNfcDao
import kotlinx.coroutines.withContext
import logging.LogHelper
import app.model.LedgersFromNfcEntity
import java.nio.ByteBuffer

@OptIn(ExperimentalUnsignedTypes::class)
class GetLedgerLastRecord(
    logHelper: LogHelper,
    private val historyLedgersDao: LedgerFromNfcDao,
    private val dispatchers: AppCoroutineDispatchers,
) : TLVCommand(
    logHelper = logHelper,
    tag = TLVTag.GetLedgerLastRecord,
    responseTag = TLVTag.GetLedgerLastRecordResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get ledger last record results")
        val request = resolver.new(tag, null)

        requestAndParse(context, request)

        val response = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        val (tlv) = response

        // Layout: bytes 0..4 sequence number, bytes 4..6 data length, then the record data
        if (tlv.value!!.size < 6) {
            return error(context, decodeMap[1]?.message)
        }
        val seqNumBuffer = tlv.value!!.copyOfRange(0, 4).toByteArray()
        // ByteBuffer reads big-endian by default, so this is a signed 32-bit value; bytes FF FF FF
        // FF give -1.
        val ledgerLastRecordSeqNum = ByteBuffer.wrap(seqNumBuffer).asIntBuffer().get()

        val dataLenBuffer = tlv.value!!.copyOfRange(4, 6).toByteArray()
        // A char is unsigned, so the length is big-endian 0..65535; bytes 00 0A give 10.
        val dataLen = ByteBuffer.wrap(dataLenBuffer).asCharBuffer().get()

        var ledgerLastRecordData = UByteArray(0)
        // Data is read only when the length is nonzero and the sequence number is non-negative.
        if (!(dataLen.code == 0 || ledgerLastRecordSeqNum < 0)) {
            // If the value holds 10 bytes and dataLen is 5, then 6 + 5 = 11 exceeds 10, so the
            // command fails instead of copying past the end.
            if (6 + dataLen.code > tlv.value!!.size) {
                return error(context, decodeMap[1]?.message)
            }
            ledgerLastRecordData = tlv.value!!.copyOfRange(6, 6 + dataLen.code).toByteArray().toUByteArray()

            if (ledgerLastRecordData.isNotEmpty()) {
                withContext(dispatchers.io) {
                    val ledger = LedgersFromNfcEntity(
                        pk = ledgerLastRecordData.contentHashCode(),
                        chargerId = context.chargerId,
                        sessions = ledgerLastRecordData.toByteArray()
                    )
                    historyLedgersDao.replaceLedgers(listOf(ledger))
                }
            }
        } else if (!(dataLen.code == 0 && ledgerLastRecordSeqNum == 0)) {
            return error(context, decodeMap[1]?.message)
        } else {
            logHelper.log("First charging? ledgerLastRecordSeqNum = 0 and dataLen = 0. Skip at this moment")
        }

        logHelper.log("All Ok, go to the next step")
        context.sendAnalytics("Last ledger reading completed", logHelper::log)
        return success {
            this.ledgerLastRecordSeqNum = ledgerLastRecordSeqNum
            successResponses.add(response)
            if (isChargerTesting) chargerTestingPayload = request
        }
    }
}
