/*
 * Asks the charger for a range of ledger history records that ends at the context's last sequence
 * number, then checks the response. Every parsed TLV tagged as ledger record data is stored
 * through the DAO against the charger id. The records are read from TLVParser's parsed list, which
 * requestAndParse fills, so the request must be sent before that list is read.
 */
package com.elmetec.android.xealnfc.service.command

import app.data.dao.LedgerFromNfcDao
import app.model.LedgersFromNfcEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import com.elmetec.android.xealnfc.service.tlv.parcer.TLVParser
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.LogHelper

/**
 * Reads the ledger history records from the charger and stores them in [historyLedgersDao].
 */
internal class GetLedgerHistoryRecords(
  logHelper: LogHelper, private val historyLedgersDao: LedgerFromNfcDao
) : TLVCommand(logHelper, TLVTag.GetLedgerHistoryRecords, TLVTag.GetLedgerHistoryRecordsResponse) {

  override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
    sendRequestByteArray(context)
    val tlvWithResponse = checkLedgers(context)
    val ledgers = TLVParser.parsedTLVs
      .filter { it.tag == TLVTag.GetLedgerRecordDataForServerResponse.tag }
      .takeIf { it.isNotEmpty() }
    // takeIf turns an empty match into null, so the step still succeeds but stores nothing and
    // records no success response.
    if (ledgers == null) {
      logHelper.log("Ledger Last Record is missing, go to the next step")
      return success()
    }
    historyLedgersDao.replaceLedgers(ledgers.map {
      LedgersFromNfcEntity(
        pk = it.value!!.toByteArray().contentHashCode(),
        chargerId = context.chargerId,
        sessions = it.value!!.toByteArray())
    })
    logHelper.log("All Ok, go to the next step")
    sendAnalytics(context, "History ledger reading completed")
    // Inside the success block the receiver is the scenario context, and this response is added to
    // its successResponses.
    return success { addSuccessResponse(tlvWithResponse, this) }
  }

  private suspend fun sendRequestByteArray(context: DefaultScenarioContext) {
    val l = context.ledgerLastRecordSeqNum
    val recCount = context.ledgerHistoryRecCount
    logHelper.log("Try get ledger history records results, ledgerLastRecordSeqNum = $l, ledgerHistoryRecCount = $recCount")
    // Start sequence number of the requested range followed by the record count
    val requestToService = (l - recCount).toUByteArray() + recCount.toUByte()
    val tlv = resolver.`new`(tag, requestToService)
    requestAndParse(context, tlv)
  }

  private fun checkLedgers(context: DefaultScenarioContext): TLVWithResponse {
    logHelper.log("Try check ledger history records")
    return resolver.checkResponse(responseTag) { sendAnalytics(context, it) }
  }

  private fun addSuccessResponse(
    tlvWithResponse: TLVWithResponse, context: DefaultScenarioContext
  ) {
    context.successResponses.add(tlvWithResponse)
  }

  private fun sendAnalytics(context: DefaultScenarioContext, event: String) {
    context.sendAnalytics(event, logHelper::log)
  }
}
