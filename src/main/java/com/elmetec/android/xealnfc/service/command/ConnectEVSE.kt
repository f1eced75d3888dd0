/*
 * Sends the connect-to-EVSE TLV request and checks that the reply carries the expected response
 * tag. It then decodes three bytes of the reply value into a connection status. On success, the
 * status and the request/response pair are written into the scenario context.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceStatusOfEVSEConnection
import com.elmetec.android.xealnfc.service.tlv.TLVConstants
import com.elmetec.android.xealnfc.service.tlv.TLVTag

class ConnectEVSE(logHelper: LogHelper) : TLVCommand(
    logHelper,
    TLVTag.ConnectOrDisconnectModuleToEVSE,
    TLVTag.ConnectOrDisconnectModuleToEVSEResponse
) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try connect to EVSE")
        val connect = resolver.new(
          tag,
          TLVConstants.CONNECT_TO_EVSE
        )
        requestAndParse(context, connect)
        // Validates the parsed reply against responseTag. The lambda forwards its argument, with
        // the logger, to the context's analytics.
        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        val (tlv, _) = tlvWithResponse

        // Bytes 1..3 of the response value hold the connection state flags
        val connectionStatus = ServiceStatusOfEVSEConnection().apply {
            // Each byte becomes an unsigned 0..255 int, so 0xFE yields 254 rather than -2. Byte 0
            // is skipped. A value shorter than four bytes makes copyOfRange throw.
            ctrlState = tlv.value!!.copyOfRange(1, 2)[0].toInt() and 0xff
            evseResponds = tlv.value!!.copyOfRange(2, 3)[0].toInt() and 0xff
            switched = tlv.value!!.copyOfRange(3, 4)[0].toInt() and 0xff
        }

        logHelper.log("All Ok, go to the next step")
        // When this lambda is applied to the context, it stores the decoded status and appends the
        // TLV pair to successResponses.
        return success {
            evseConnectionStatus = connectionStatus
            successResponses.add(tlvWithResponse)
        }
    }
}
