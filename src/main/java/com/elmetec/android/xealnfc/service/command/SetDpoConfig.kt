/*
 * Pushes a stored DPO configuration for the current charger over the BLE protocol transport.
 * doWork needs a BleProtocolTransport and a non-empty charger ID. It looks up the charger's entity
 * through AdminDpoConfigurationDao, wraps the entity's chargerName string in a DpoConfigPayload,
 * and serializes it with XealRequest.createPayload. That payload goes out as a dpo_config request
 * through the transport's job executor. The collected responses are only logged, and the command
 * reports success whenever no earlier step threw.
 */
package com.elmetec.android.xealnfc.service.command

import com.google.gson.annotations.SerializedName
import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealRequest
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import app.data.dao.AdminDpoConfigurationDao
import logging.LogHelper

class SetDpoConfig(
    private val adminDpoConfigurationDao: AdminDpoConfigurationDao,
    logHelper: LogHelper
) : Executable(logHelper) {

    init {
        logHelper.setTag("[SetDpoConfig]")
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val transport = context.asyncTransport
        // The check also smart-casts transport, so its xealJobExecutor can be reached below; any
        // other transport throws IllegalStateException.
        if (transport !is BleProtocolTransport) {
            error("Developer error - Transport must be ble protocol")
        }

        if (context.chargerId.isNullOrEmpty()) {
            error("Charger ID is null or empty")
        }

        val adminPowerGridEntity = adminDpoConfigurationDao.getChargerById(context.chargerId)

        logHelper.log("adminPowerGridEntity= $adminPowerGridEntity")

        // A missing entity and a null chargerName both end the command with an exception before
        // anything is sent.
        val dpoConfigBase64 = adminPowerGridEntity?.chargerName ?: error("dpoConfig is null")

        logHelper.log("About to send dpo config $dpoConfigBase64 for ${context.chargerId}")

        val dpoConfigPayload = DpoConfigPayload(
            dpoConfig = dpoConfigBase64
        )

        val dpoConfigPayloadStr = XealRequest.createPayload(dpoConfigPayload)

        val request = XealRequest(
            action = "dpo_config",
            reply = true,
            serialNumber = context.chargerId,
            payload = dpoConfigPayloadStr
        )

        // If the executor or its result is null, the safe-call chain yields null instead of
        // throwing, and success is still returned.
        val allRequestResponses =
            transport.xealJobExecutor?.execute(
                XealJob(
                    request
                )
            )?.xealJob?.responses

        logHelper.log("All request responses : $allRequestResponses")

        return success {
            // no op
        }
    }

    data class DpoConfigPayload(
        @SerializedName("dpoConfig")
        val dpoConfig: String,
    )
}
