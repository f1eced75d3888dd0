/*
 * Fetches the charger's energy usage interval records that were reported missing and stores the
 * returned data locally. doWork takes the missing-log bytes from the record returned by
 * energyUsageIntervalReportingDao.deleteByChargerId, and returns success at once when there are
 * none. Otherwise those bytes become the value of a GetEUIRMissingRecordsInterval request, and the
 * GetEUIRRecordsDataResponse is checked through the resolver. The data section of the reply
 * replaces any stored missing data for the charger on the IO dispatcher, and the request is kept
 * as the testing payload when the charger is under test.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import app.data.dao.EnergyUsageMissingDataDao
import app.data.dao.ChargerDataDao
import app.config.AppCoroutineDispatchers
import app.model.EnergyUsageIntervalMissingDataEntity
import java.nio.ByteBuffer
import kotlinx.coroutines.withContext

class GetEnergyUsageMissingReportingData(
    logHelper: LogHelper,
    private val energyUsageIntervalReportingDao: ChargerDataDao,
    private val energyUsageIntervalMissingDataDao: EnergyUsageMissingDataDao,
    private val dispatchers: AppCoroutineDispatchers
) : TLVCommand(
    logHelper,
    TLVTag.GetEUIRMissingRecordsInterval,
    TLVTag.GetEUIRRecordsDataResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get energy usage missing records data")

        val euirMissingRecords = energyUsageIntervalReportingDao.deleteByChargerId(context.chargerId)
        if (euirMissingRecords?.missingLogs?.isEmpty() != false) {
            logHelper.log("We have not any energy usage missing records in DB")
            return success { }
        }

        val reqBytes = euirMissingRecords?.missingLogs?.copyOf()?.toUByteArray()

        val euirMissingCMD = resolver.new(
            tag,
            reqBytes
        )

        requestAndParse(context, euirMissingCMD)
        val mesRes = resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
        val mes = mesRes.component1()

        // Bytes 1 and 2 of the value are read as a big-endian 16-bit unsigned length, so 0x01 0x02
        // gives 258.
        val dataLen = ByteBuffer
            .wrap(mes.value!!.copyOfRange(1, 3).toByteArray())
            .asCharBuffer().get()

        var euirMissingRecordsData = UByteArray(0)

        if (dataLen == '\u0000')
            return error(context, "euirMissingRecordsData length is Empty")


        // Copies the dataLen bytes that follow the 3-byte header; with a dataLen of 258, that is
        // indices 3 to 260.
        euirMissingRecordsData = mes.value!!.copyOfRange(
            fromIndex = 3,
            toIndex = dataLen.code + 3
        ).copyOf()

        if (euirMissingRecordsData.isNotEmpty()) {
            withContext(dispatchers.io) {
                // Clearing first and then upserting leaves a single stored entry per charger,
                // taken from this reply.
                energyUsageIntervalMissingDataDao.deleteByChargerId(context.chargerId)

                val dto =
                    EnergyUsageIntervalMissingDataEntity(
                        pk = euirMissingRecordsData.copyOf().hashCode(),
                        chargerId = context.chargerId,
                        missingLogs = euirMissingRecordsData.toByteArray()
                    )
                energyUsageIntervalMissingDataDao.upsert(dto)
            }
        }

        logHelper.log("All Ok, go to the next step")

        return success {
            successResponses.add(mesRes)
            // When testing, the request sent is recorded as the payload, not the reply.
            when {
                isChargerTesting -> {
                    chargerTestingPayload = euirMissingCMD
                }
            }
        }
    }
}
