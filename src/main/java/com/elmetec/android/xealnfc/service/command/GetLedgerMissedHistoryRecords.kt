/*
 * Requests the ledger records a charger is missing, using the missing-session bytes stored for
 * that charger as the request payload. When nothing is stored, it returns success without
 * contacting the charger. Otherwise it sends the request, checks the response tag and adds the
 * response to the success result.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import app.data.dao.ScheduleDao
import logging.LogHelper

@OptIn(ExperimentalUnsignedTypes::class)
class GetLedgerMissedHistoryRecords(
    logHelper: LogHelper,
    private val missingLedgersDao: ScheduleDao
) : TLVCommand(
    logHelper = logHelper,
    tag = TLVTag.GetMissingLedgersRequest,
    responseTag = TLVTag.GetMissingLedgersRequestResponse
) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get ledger missed record results")
        val missingLedgers = missingLedgersDao.getScheduleForCharger(context.chargerId)

        // No missing ledgers stored for this charger
        if (missingLedgers?.missingSessions == null) {
            // The safe call sends both an absent schedule and a null missingSessions down this
            // path.
            return success { ledgerHistoryRecCount = 5 }
        }

        // After the null check above, missingSessions is smart-cast to non-null here.
        val request = resolver.new(tag, missingLedgers.missingSessions.toUByteArray())

        requestAndParse(context, request)

        val response = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        context.sendAnalytics("Missing ledger reading completed", logHelper::log)
        return success {
            successResponses.add(response)
        }
    }
}
