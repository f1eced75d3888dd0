/*
 * Asks the charger for its EVSE description over TLV and stores the parsed result in the
 * scenario's service info. doWork sends a GetEvseInfo request through requestAndParse, then has
 * the resolver check for a GetEvseInfoResponse and report analytics through the context. The
 * response value holds a text block of CRLF-separated "label: value" lines, which are read by
 * position into an EvseInfo. On success, the updated service info and the checked response are
 * attached to the result.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.EvseInfo
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import java.nio.ByteBuffer

class GetEVSEInfo(logHelper: LogHelper) :
    TLVCommand(logHelper, TLVTag.GetEvseInfo, TLVTag.GetEvseInfoResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get EVSE information")

        // The request carries no value bytes.
        requestAndParse(context, resolver.new(tag, null))

        val mesRes = resolver.checkResponse(responseTag) { context.sendAnalytics(it, logHelper::log) }
        val mes = mesRes.component1()

        val serviceInfo = context.serviceInfo

        // The length field is read but its value is not used
        ByteBuffer.wrap(mes.value!!.copyOfRange(1, 3).toByteArray()).asCharBuffer().get()

        // The text starts at index 3, after one leading byte and the two length bytes, and stops
        // before index mes.length - 1; with a length of 40, bytes 3 to 38 are decoded.
        val evseInfoStr = mes.value!!.copyOfRange(3, mes.length.toInt() - 1).toASCIIString()
        // Fields are taken by position, so a reply with fewer than ten lines throws an index
        // exception; replace strips a label only where it appears and otherwise keeps the line
        // whole.
        val evseInfoData = evseInfoStr.split("\r\n")
        val manufacturerName = evseInfoData[0].replace("mfgName: ", "")
        val hardwareVersion = evseInfoData[1].replace("hwVer: ", "")

        val firmwareVersion = evseInfoData[2].replace("fmwVer: ", "")
        val modelNumber = evseInfoData[3].replace("modelNum: ", "")
        val serialNumber = evseInfoData[4].replace("serialNum: ", "")
        val manufacturingDate = evseInfoData[5].replace("mfgDate: ", "")

        val highCurrent = evseInfoData[6].replace("highCurr: ", "")
        val lowCurrent = evseInfoData[7].replace("lowCurr: ", "")
        val midHighCurrent = evseInfoData[8].replace("midHighCurr: ", "")
        val midLowCurrent = evseInfoData[9].replace("midLowCurr: ", "")

        serviceInfo.evseInfo = EvseInfo(
            mfgName = manufacturerName,
            hwVer = hardwareVersion,
            fwVer = firmwareVersion,
            modelNum = modelNumber,
            serialNum = serialNumber,
            mfgDate = manufacturingDate,
            highCurr = highCurrent,
            lowCurr = lowCurrent,
            midHighCurr = midHighCurrent,
            midLowCurr = midLowCurrent
        )

        logHelper.log("All Ok, go to the next step")

        return success {
            this.serviceInfo = serviceInfo
            successResponses.add(mesRes)
        }
    }
}
