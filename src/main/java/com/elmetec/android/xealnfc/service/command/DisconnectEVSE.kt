/*
 * Sends the disconnect-from-EVSE TLV request and validates the reply tag. It decodes three bytes
 * of the reply value into a connection status, which is stored in the scenario context on success
 * together with the request/response pair.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceStatusOfEVSEConnection
import com.elmetec.android.xealnfc.service.tlv.TLVConstants
import com.elmetec.android.xealnfc.service.tlv.TLVTag

class DisconnectEVSE(logHelper: LogHelper) : TLVCommand(
    logHelper,
    TLVTag.ConnectOrDisconnectModuleToEVSE,
    TLVTag.ConnectOrDisconnectModuleToEVSEResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try disconnect EVSE")

        // Uses the same request and response tags as ConnectEVSE. Only the constant payload,
        // DISCONNECT_TO_EVSE, selects disconnecting.
        val disconnect = resolver.new(
            tag,
            TLVConstants.DISCONNECT_TO_EVSE
        )
        requestAndParse(context, disconnect)
        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        val (tlv, _) = tlvWithResponse

        // Bytes 1..3 of the response value hold the connection state flags
        val connectionStatus = ServiceStatusOfEVSEConnection().apply {
            // Bytes 1, 2 and 3 are each masked to an unsigned 0..255 value, so 0x80 becomes 128. A
            // value shorter than four bytes makes copyOfRange throw.
            ctrlState = tlv.value!!.copyOfRange(1, 2)[0].toInt() and 0xff
            evseResponds = tlv.value!!.copyOfRange(2, 3)[0].toInt() and 0xff
            switched = tlv.value!!.copyOfRange(3, 4)[0].toInt() and 0xff
        }
        logHelper.log("All Ok, go to the next step")
        // The lambda records the decoded status and adds the validated TLV pair to
        // successResponses.
        return success {
            evseConnectionStatus = connectionStatus
            successResponses.add(tlvWithResponse)
        }
    }
}
