/*
 * Sends a quick_report request over the BLE transport for the charger in the scenario context,
 * carrying the user token as Base64, then decodes the Base64 JSON reply. The nested
 * quick_report_response object is parsed with Gson, and its version and date strings are split
 * into integer parts and combined with the EVSE details into a ServiceInfo. That ServiceInfo is
 * returned inside a successful CommandResult for later steps in the chain. The context must
 * already hold a BLE transport and a non-empty charger ID.
 */
package com.elmetec.android.xealnfc.service.command

import android.util.Base64
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealRequest
import com.bravirix.localinterface.util.UIntDeserializer
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.EvseInfo
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import logging.LogHelper
import org.json.JSONObject

/**
 * Separator for splitting the firmware date into its three integer parts.
 */
private const val DASH = "-"
/**
 * Separator for splitting firmware and hardware version strings, so "1.4.2" gives 1, 4 and 2.
 */
private const val PERIOD = "."
/**
 * Key of the object inside the decoded reply that holds the quick report fields.
 */
private const val QUICK_REPORT_RESPONSE = "quick_report_response"

/**
 * Processes quick report and updates state variables that can affect next step in chain.
 */
class NorviRia(logHelper: LogHelper) : Executable(logHelper) {

    /**
     * The UInt adapter is registered so unsigned fields in the response model can be filled from
     * JSON numbers.
     */
    private val gson = GsonBuilder().apply {
        registerTypeAdapter(
            UInt::class.java,
            UIntDeserializer()
        )
    }.create()

    init {
        logHelper.setTag("[NorviRia]")
    }

    /**
     * Each check throws IllegalStateException before anything is sent, so a wrong transport or a
     * missing charger ID stops the step without BLE traffic.
     */
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Starting")
        val transport = context.asyncTransport
        check(transport is BleProtocolTransport) { "Developer error - Transport must be ble protocol" }

        check(!context.chargerId.isNullOrEmpty()) { "Charger ID is null or empty" }

        // A missing user token is sent as the Base64 encoding of an empty token.
        val payload = NorviRiaPayload(
            Base64.encodeToString(context.userTokenForChargerEntity?.payload ?: ByteArray(0), Base64.DEFAULT)
        )
        val requestPayload = XealRequest.createPayload(payload)
        // Remaining request fields keep their default values
        val norviRiaRequest = XealRequest(
            action = "quick_report",
            reply = true,
            serialNumber = context.chargerId,
            payload = requestPayload
        )
        LogHelper.debugFormatted(logHelper, "Quick report payload $requestPayload")
        val norviRiaJob = XealJob(norviRiaRequest)
        // With a null executor this yields null, and the non-null assertion below then throws.
        val norviRiaResult = transport.xealJobExecutor?.execute(norviRiaJob)
        // Responses are looked up by the same request object that was sent, so this reference must
        // be the one passed to XealJob.
        val norviRiaResponse = norviRiaResult!!.xealJob.responses[
            norviRiaRequest
        ]?.localInterfaceResponse
        // The reply payload is Base64 text; once decoded, it must be UTF-8 JSON.
        val responsePayload =
            java.util.Base64.getDecoder().decode(norviRiaResponse?.payload?.data).toString(
                charset = Charsets.UTF_8
            )
        val responsePayloadObject = JSONObject(responsePayload)
        LogHelper.debugFormatted(logHelper, "Base 64 decoded write manifest JSONObject Response: $responsePayloadObject")
        // Throws a JSONException if the reply has no quick_report_response object.
        val quicReportJsonObject =
            responsePayloadObject.getJSONObject(QUICK_REPORT_RESPONSE)
        // The nested object is turned back into a string because Gson reads JSON text, not a
        // JSONObject.
        val norviRia =
            gson.fromJson(quicReportJsonObject.toString(), NorviRiaResponse::class.java)
        // Each version and the date must have at least three separated integer parts, or the split
        // and toInt calls throw; booleans become 1 or 0, and a missing lifetime energy becomes
        // 0.0.
        val serviceInfo = ServiceInfo(
            norviRia.fwVer.split(PERIOD)[0].toInt(),
            norviRia.fwVer.split(PERIOD)[1].toInt(),
            norviRia.fwVer.split(PERIOD)[2].toInt(),
            norviRia.fwDate.split(DASH)[0].toInt(),
            norviRia.fwDate.split(DASH)[1].toInt(),
            norviRia.fwDate.split(DASH)[2].toInt(),
            norviRia.hwVer.split(PERIOD)[0].toInt(),
            norviRia.hwVer.split(PERIOD)[1].toInt(),
            norviRia.hwVer.split(PERIOD)[2].toInt(),
            if (norviRia.connected) 1 else 0,
            if (norviRia.evseResponds) 1 else 0,
            norviRia.status,
            norviRia.lastCharge,
            norviRia.currentTime,
            mcuMAC = norviRia.mcuMac,
            chargerId = context.chargerId,
            evseInfo = EvseInfo(
                norviRia.evseDataObject.mfgName,
                norviRia.evseDataObject.hwVer,
                norviRia.evseDataObject.fmwVer,
                norviRia.evseDataObject.modelNum,
                norviRia.evseDataObject.serialNum,
                norviRia.evseDataObject.mfgDate,
                norviRia.evseDataObject.highCurr,
                norviRia.evseDataObject.lowCurr,
                norviRia.evseDataObject.midHighCurr,
                norviRia.evseDataObject.midLowCurr,
            ),
            totalEnergyDelivered = norviRia.lifetimeEnergy ?: 0.0,
            partnerFirmware = norviRia.partnerFirmware
        )

        LogHelper.debugFormatted(logHelper, "All Ok, go to the next step")
        // The built ServiceInfo is stored on the successful result for later steps in the chain.
        return success {
            this.serviceInfo = serviceInfo
        }
    }

    /**
     * Serialized with the JSON key userToken as the request payload.
     */
    data class NorviRiaPayload(
        @SerializedName("userToken")
        val userToken: String
    )
}
