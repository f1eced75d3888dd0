/*
 * Sends a charger its Wi-Fi mesh settings over BLE and records the node locally. doWork first
 * checks that the transport is BLE and that a charger id and a user id exist. It then builds a
 * payload from the stored mesh device, the isRoot() flag and the user's token, and sends it as a
 * wifi_mesh_config request. Next it saves the device with active set from isRoot(), and finally
 * maps the charger's reply to success or error. isRoot() is the open hook that separates the
 * normal command from the root one.
 */
package com.elmetec.android.xealnfc.service.command

import android.util.Base64
import com.google.gson.annotations.SerializedName
import com.bravirix.localinterface.XealJob
import com.bravirix.localinterface.XealRequest
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import app.data.dao.MiscDao
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import logging.LogHelper

open class SetWifiMeshConfig(
    private val adminMeshNetworkConfigDao: MiscDao,
    private val userTokensForChargerDao: UserTokensForChargerDao,
    private val userDao: UserDao,
    logHelper: LogHelper
) : Executable(logHelper) {

    init {
        logHelper.setTag("[SetWifiMeshConfig]")
    }

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {

        val transport = context.asyncTransport
        // The later uses of transport and userId compile only if error(...) returns Nothing, so
        // each failed check stops the command by throwing rather than by returning an error
        // result.
        if (transport !is BleProtocolTransport) {
            error("Developer error - Transport must be ble protocol")
        }


        val chargerId = context.chargerId
        if (chargerId.isNullOrEmpty()) {
            error("Charger ID is null or empty")
        }

        val userId = userDao.getUser()?.userId
        if (userId == null) {
            error("user ID is null or empty")
        }

        // A missing token is allowed here; the payload's userToken then becomes the Base64
        // encoding of an empty token.
        val userToken = userTokensForChargerDao.findByChargerAndUser(context.chargerId, userId)

        // The device is read here for the payload and read again after sending, so the saved copy
        // starts from whatever is stored at that point.
        val meshDevice = adminMeshNetworkConfigDao.getMeshDevice(context.chargerId)
        val payload = WifiMeshConfigPayload(
            meshConfig = meshDevice.meshConfig,
            isRoot = isRoot(),
            userToken = Base64.encodeToString(userToken?.payload ?: ByteArray(0), Base64.DEFAULT),
        )
        val payloadMessage = XealRequest.createPayload(payload)
        val request = XealRequest(
            action = "wifi_mesh_config",
            reply = true,
            serialNumber = context.chargerId,
            payload = payloadMessage
        )

        LogHelper.debugFormatted(logHelper, "Setting wifi mesh config payload $payload")

        // A null executor leaves result null; the check at the end treats that as failure and uses
        // the generic message.
        val result = transport.xealJobExecutor?.execute(XealJob(request))

        LogHelper.debugFormatted(logHelper, "Setting wifi mesh config result: $result")

        // The node is stored with its root flag whether or not the charger accepted the config
        val meshDeviceToSave = adminMeshNetworkConfigDao.getMeshDevice(context.chargerId).apply {
            active = isRoot()
        }

        LogHelper.debugFormatted(logHelper, "Saving node to db")
        adminMeshNetworkConfigDao.saveMeshDevice(meshDeviceToSave)

        return if (result?.isSuccess(request) == true) {
            LogHelper.debugFormatted(logHelper, "Setting Wifi mesh config success")
            success { }
        } else {
            val errorMessage = result?.getMessage(request)
            LogHelper.debugFormatted(logHelper, "Setting Wifi mesh config failure - $errorMessage")
            error(context, errorMessage ?: "Unknown failure setting wifi mesh config")
        }
    }

    /**
     * Feeds both the payload's isRoot field and the saved device's active flag. It returns false
     * here and true in SetWifiMeshConfigRoot.
     */
    open fun isRoot() = false

    data class WifiMeshConfigPayload(
        @SerializedName("meshConfig") val meshConfig: String,
        @SerializedName("isRoot") val isRoot: Boolean,
        @SerializedName("userToken") val userToken: String,
    )
}
