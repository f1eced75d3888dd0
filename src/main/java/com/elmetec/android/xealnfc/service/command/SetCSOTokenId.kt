/*
 * Sends context.csoTokenId, converted to bytes, as a SetCSOTokenId TLV, then checks the reply
 * through the resolver. It returns a success result that records the response and, in
 * charger-testing mode, keeps the sent command as chargerTestingPayload.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.LogHelper

class SetCSOTokenId(logHelper: LogHelper) : TLVCommand(logHelper, TLVTag.SetCSOTokenId, TLVTag.SetCSOTokenIdResponse) {
  override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
    LogHelper.logInfoDefault(logHelper, "Try change charging state to Start")
    // The request payload is csoTokenId as produced by toUByteArray.
    val getCharging = resolver.new(tag, context.csoTokenId.toUByteArray())
    requestAndParse(context, getCharging)
    val response = resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
    LogHelper.logInfoDefault(logHelper, "All Ok")
    return success {
      successResponses.add(response)
      if (isChargerTesting) {
        chargerTestingPayload = getCharging
      }
    }
  }
}
