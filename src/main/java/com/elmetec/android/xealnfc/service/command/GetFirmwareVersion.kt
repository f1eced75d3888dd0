/*
 * Requests the charger's firmware version with an empty TLV, checks for the matching response tag
 * and decodes fixed byte offsets of its value into a ServiceFWVersionInfo. That info is then
 * stored in the success result together with the response.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.TLVWithResponse
import logging.LogHelper
import java.nio.ByteBuffer

internal class GetFirmwareVersion(logHelper: LogHelper) :
  TLVCommand(logHelper, TLVTag.GetFWVersion, TLVTag.GetFWVersionResponse) {

  override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
    logHelper.log("Try get firmware version")
    val requestToService = resolver.`new`(tag, null)
    requestAndParse(context, requestToService)
    val tlvWithResponse = resolver.checkResponse(responseTag) {
      context.sendAnalytics(it, logHelper::log)
    }
    val (tlv, _) = tlvWithResponse
    val info = tlv.let {
      ServiceFWVersionInfo().apply {
        // Byte 0 is skipped. Bytes 1–2 and 5–6 are read big-endian as a 16-bit char, so 0x01 0x02
        // gives 258, and single bytes are masked to 0–255. The value needs at least 9 bytes, or
        // copyOfRange throws.
        fmwMajor = ByteBuffer.wrap(it.value!!.copyOfRange(1, 3).toByteArray()).asCharBuffer().get().code
        fmwMinor = it.value!!.copyOfRange(3, 4)[0].toInt() and 0xFF
        fmwRev = it.value!!.copyOfRange(4, 5)[0].toInt() and 0xFF
        fmwYear = ByteBuffer.wrap(it.value!!.copyOfRange(5, 7).toByteArray()).asCharBuffer().get().code
        fmwMonth = it.value!!.copyOfRange(7, 8)[0].toInt() and 0xFF
        fmwDay = it.value!!.copyOfRange(8, 9)[0].toInt() and 0xFF
      }
    }
    return onFirmwareSuccess(info, tlvWithResponse, requestToService)
  }

  private fun onFirmwareSuccess(
    info: ServiceFWVersionInfo,
    tlvWithResponse: TLVWithResponse,
    requestToService: UByteArray
  ): CommandResult = success {
    fwVersion = info
    successResponses.add(tlvWithResponse)
    // In charger-testing mode the raw request payload is also kept on the result.
    if (isChargerTesting) {
      chargerTestingPayload = requestToService
    }
  }

}
