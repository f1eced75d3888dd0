/*
 * Uploads the mesh network configuration for the active location and reports progress through
 * statusState. It reads the active location, calls getNetworkList, and takes a stored version from
 * deleteNetworkUseCase's result, adding one to it. It then builds the request from the networks
 * and nodes in the local DAO and sends it through createNetworkUseCase. Only a response of exactly
 * true sets Success; any other response or any exception sets Error.
 */
package app.dpo

import app.admin.usecase.MeshNetworkConfigUploadUseCase
import com.elmetec.android.xealnfc.repositories.network.requests.MeshNetworkConfigRequest
import com.elmetec.android.xealnfc.repositories.network.requests.Network
import com.elmetec.android.xealnfc.repositories.network.requests.NetworkNode
import kotlinx.coroutines.flow.first
import logging.LogHelper

/**
 * As a suspend extension it must run in a coroutine and uses the view model's use cases, DAO,
 * logger and statusState.
 */
suspend fun NetworkSetupViewModel.uploadPowerConfigAndMeshConfig()
 {
    try {
        // Every exit path below overwrites Loading with Success or Error.
        statusState.value = UiLoadState.Loading

        val adminLocation = getActiveNetwork.executeAsCoroutine(Unit)
        // With no active location it sets statusState to Error and returns early.
        val locationId = adminLocation?.locationId ?: run {
            statusState.value = UiLoadState.Error
            return
        }

        LogHelper.debugFormatted(logger, "onUploadDataClick Fetching backend version")
        // Its result is discarded; it affects the outcome only if it throws, which the catch turns
        // into Error.
        getNetworkList.executeAsCoroutine(Unit)
        LogHelper.debugFormatted(logger, "onUploadDataClick Uploaded power config success")

        val existingNetwork = deleteNetworkUseCase.executeAsCoroutine(locationId)
        // A missing network or version counts as 0, so the first upload sends version 1; a stored
        // 4 sends 5.
        val storedVersion = existingNetwork?.version?.toInt() ?: 0
        val newVersion = storedVersion + 1
        LogHelper.debugFormatted(logger,
            "onUploadDataClick Backend stored version $storedVersion vs $newVersion")

        LogHelper.debugFormatted(logger, "onUploadDataClick locationId = $locationId")
        // first() takes only the current snapshot of the observed flow rather than collecting
        // later updates.
        val networks = networkDao.observeNetworks(locationId).first().map { it.meshNetworkEntity }
        LogHelper.debugFormatted(logger, "onUploadDataClick networks $networks")
        val networkList = networks.map {
            LogHelper.debugFormatted(logger, "onUploadDataClick looping networks ${it.networkId}")
            val nodesEntity = networkDao.getNetworkNodes(it.networkId)
            LogHelper.debugFormatted(logger, "onUploadDataClick nodesEntity $nodesEntity")
            val nodes = nodesEntity.map { meshDevice ->
                NetworkNode(meshDevice.deviceId, false)
            }
            val network = Network(it.networkId, it.networkName, nodes)
            network
        }

        val meshNetworkConfigRequest = MeshNetworkConfigRequest(newVersion, networkList)
        LogHelper.debugFormatted(logger,
            "onUploadDataClick  meshNetworkConfigRequest $meshNetworkConfigRequest")

        val params = MeshNetworkConfigUploadUseCase.Params(
            meshNetworkConfigRequest, locationId
        )

        val response = createNetworkUseCase.executeAsCoroutine(params)
        LogHelper.debugFormatted(logger, "onUploadDataClick Uploaded mesh config success")
        // A null or false response both lead to Error.
        if (response == true) {
            statusState.value = UiLoadState.Success
        } else {
            statusState.value = UiLoadState.Error
        }
    } catch (e: Exception) {
        statusState.value = UiLoadState.Error
    }
 }
