/*
 * Runs a Wi-Fi mesh test on a charger over a BLE protocol transport, then enables the stored mesh
 * config of each device the charger reports finding. doWork checks the transport type and charger
 * ID, sends a wifi_mesh_test request that expects a reply, and parses the response with Gson into
 * WifiMeshTestResult. It then updates each found ID's config through the DAO. Any failure,
 * including the two precondition checks, is rethrown as IllegalStateException, which
 * Executable.execute turns into an error result.
 */
package com.elmetec.android.xealnfc.service.command

import app.data.dao.MiscDao
import com.google.gson.GsonBuilder
import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealRequest
import com.bravirix.localinterface.liResponseDataToJSONObject
import com.bravirix.localinterface.util.UIntDeserializer
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

@Suppress("KotlinConstantConditions")
class ExecuteWifiMeshTest(
    private val adminMeshNetworkConfigDao: MiscDao,
    logHelper: LogHelper
) : Executable(logHelper) {
    init {
        // Replaces the class-name tag set by Executable's init, which runs first.
        logHelper.setTag("[ExecuteWifiMeshTest]")
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Wifi mesh test starting")
        try {
            val asyncTransport = context.asyncTransport
            // check throws IllegalStateException on failure and smart-casts asyncTransport, so
            // xealJobExecutor can be reached below.
            check (asyncTransport is BleProtocolTransport){ "Developer error - Transport must be ble protocol" }

            val chargerId = context.chargerId
            check (!chargerId.isNullOrEmpty()){ "Charger ID is null or empty" }

            val wifiMeshTestRequest = XealRequest(
                action = "wifi_mesh_test",
                reply = true,
                serialNumber = context.chargerId,
                payload = null
            )

            LogHelper.debugFormatted(logHelper, "wifiMeshTestRequest = $wifiMeshTestRequest")

            // If xealJobExecutor or its result is null, the parsed result is null, nothing is
            // updated, and the command still returns success.
            val wifiMeshTestResult =
                asyncTransport.xealJobExecutor?.execute(XealJob(wifiMeshTestRequest))
                .let { result ->
                result?.let{
                    val deserializer = GsonBuilder().apply {
                        // Gson has no built-in adapter for Kotlin's UInt, so UIntDeserializer
                        // reads those fields.
                        registerTypeAdapter(UInt::class.java, UIntDeserializer())
                    }
                        .create()

                    deserializer.fromJson(liResponseDataToJSONObject(it.getStringResponse(wifiMeshTestRequest)).toString(), WifiMeshTestResult::class.java)
                }
            }

            LogHelper.debugFormatted(logHelper, "wifiMeshTestResult = $wifiMeshTestResult")

            wifiMeshTestResult?.foundDeviceIds?.forEach {
                // Each found ID is looked up and saved back with enabled set; an ID listed twice
                // is simply updated twice.
                val meshNetworkConfig = adminMeshNetworkConfigDao.findById(it)
                meshNetworkConfig.enabled = true

                adminMeshNetworkConfigDao.update(meshNetworkConfig)
            }

            return success {}
        } catch (e: Exception) {
            LogHelper.debugFormatted(logHelper, "wifiMeshTestFailed Error: ${e.message}")
            // Only the message is carried over, not the exception as cause; the default text is
            // used when the message is null.
            throw IllegalStateException(e.message ?: "Error parsing execute wifi mesh response")
        }
    }
}
