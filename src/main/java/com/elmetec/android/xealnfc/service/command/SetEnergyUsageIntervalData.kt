/*
 * Sends the charger's energy usage interval setting to the hardware in a single TLV exchange.
 * doWork gets the record from the value returned by ChargerDataDao.deleteByChargerId and builds a
 * TLV from its logsIntervalInSeconds bytes. It sends that TLV with requestAndParse, then checks
 * the reply with resolver.checkResponse, which forwards analytics through the context. The checked
 * response is added to successResponses.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import app.data.dao.ChargerDataDao
import logging.LogHelper

class SetEnergyUsageIntervalData(
    logHelper: LogHelper,
    private val energyUsageIntervalReportingDao: ChargerDataDao
) : TLVCommand(
    logHelper = logHelper,
    tag = TLVTag.SetEUIRCollectingInterval,
    responseTag = TLVTag.SetEUIRCollectingIntervalResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try set energy usage interval data")

        val setupEntity = energyUsageIntervalReportingDao.deleteByChargerId(context.chargerId)

        // A missing record or an empty interval value is not an error: the command succeeds
        // without contacting the charger.
        if (setupEntity?.logsIntervalInSeconds == null || setupEntity.logsIntervalInSeconds.isEmpty()) {
            logHelper.log("We have not any energy usage interval data in DB")
            return success {
                // no op
            }
        }

        val tlvWithRequest = resolver.new(tag, setupEntity.logsIntervalInSeconds.toUByteArray())
        requestAndParse(context, tlvWithRequest)
        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        logHelper.log("All Ok, go to the next step")
        return success {
            successResponses.add(tlvWithResponse)
        }

    }
}
