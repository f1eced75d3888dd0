/*
 * Fetches the charger's Energy Usage Interval Reporting records over TLV and stores them in the
 * local database. doWork reads the last sequence number and log count from the shared context and
 * sends them as one request. It then checks the reply tag and pulls a length-prefixed payload out
 * of the response value. Finally it replaces this charger's stored rows with one entity holding
 * that payload.
 */
package com.elmetec.android.xealnfc.service.command

import app.config.AppCoroutineDispatchers
import app.data.dao.EnergyUsageReportingDataDao
import app.model.EnergyUsageIntervalReportingDataEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toLow2UBytesArray
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import java.nio.ByteBuffer
import kotlinx.coroutines.withContext
import logging.LogHelper

class GetEnergyUsageReportingData(
    logHelper: LogHelper,
    private val energyUsageIntervalReportingDataDao: app.data.dao.EnergyUsageReportingDataDao,
    private val dispatchers: app.config.AppCoroutineDispatchers
) : TLVCommand(logHelper, TLVTag.GetEUIRRecordsData, TLVTag.GetEUIRRecordsDataResponse) {

    companion object {
        private const val LOG_TAG = "[GetEnergyUsageReportingData]"
    }

    init {
        logHelper.setTag(LOG_TAG)
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val euirLastRecordSeqNum = context.euirLastRecordSeqNum
        val euirCountOfLogs = context.euirCountOfLogs

        logHelper.log(
            "Try get Energy Usage Interval Reporting Data, " +
                "euirLastRecordSeqNum = $euirLastRecordSeqNum, euirCountOfLogs = $euirCountOfLogs"
        )
        logHelper.log("context.euirLastRecordSeqNum=${context.euirLastRecordSeqNum}")

        // A sequence number of zero or below means there is nothing to request, including a
        // negative value read from the charger. In that case the step succeeds without sending
        // anything and records no response.
        if (context.euirLastRecordSeqNum <= 0) {
            logHelper.log("euirLastRecordSeqNum = 0 then skip this step and go to the next step")
            return success { }
        }

        // Build request: seqNum bytes + low 2 bytes of count
        val requestData = euirLastRecordSeqNum.toUByteArray() +
            euirCountOfLogs.toUInt().toLow2UBytesArray()

        val tlv = resolver.new(tag, requestData)
        requestAndParse(context, tlv)

        val tlvResult = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }

        val (parsedTLV, _) = tlvResult

        // Extract data length from bytes 1-2 (big endian)
        val lengthBytes = parsedTLV.value!!.copyOfRange(1, 3)
        val lengthCopy = lengthBytes.toByteArray()
        // Bytes 1 and 2 are read through a CharBuffer as an unsigned 16-bit big-endian count, so
        // 0x01 0x2C gives 300 and the result is never negative. Byte 0 is skipped.
        val dataTlvLength = ByteBuffer.wrap(lengthCopy).asCharBuffer().get().code

        if (dataTlvLength == 0) {
            LogHelper.errorFormatted(logHelper, "EuirRecordsData length is Empty")
            return error(context, "euirRecordsData length is Empty")
        }

        // Extract the actual data
        val dataBytes = parsedTLV.value!!.copyOfRange(3, 3 + dataTlvLength)
        // The slice above needs the value to hold at least 3 + dataTlvLength bytes, or copyOfRange
        // throws. A length of 300 takes bytes 3 through 302.
        val dataCopy = dataBytes.toByteArray()
        val euirRecordsData = dataCopy.copyOf()

        logHelper.log("Total EUIR Data size: ${euirRecordsData.size}")

        // Store data in database
        if (euirRecordsData.size != 0) {
            // Database work runs on the IO dispatcher. Deleting this charger's rows before the
            // upsert leaves only the newly read payload stored for it.
            withContext(dispatchers.io) {
                energyUsageIntervalReportingDataDao.deleteByChargerId(context.chargerId)

                val sivDataInsertQueryRecord = EnergyUsageIntervalReportingDataEntity(
                    pk = euirRecordsData.copyOf().hashCode(),
                    chargerId = context.chargerId,
                    logs = euirRecordsData.copyOf()
                )

                energyUsageIntervalReportingDataDao.upsert(sivDataInsertQueryRecord)
            }
        }

        logHelper.log("All Ok, go to the next step")
        // Records the checked response, and in charger-testing mode keeps the sent request as the
        // test payload.
        return success {
            successResponses.add(tlvResult)
            if (isChargerTesting) {
                chargerTestingPayload = tlv
            }
        }
    }
}
