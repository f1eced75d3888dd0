/*
 * Stores a fetched mesh configuration in local storage. Each network becomes a row linked to the
 * given location id, and each node becomes a device row linked to that network's id.
 */
package app.admin.usecase

import app.data.dao.MiscDao
import app.model.MeshDeviceEntity
import app.model.NetworkLocationEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.MeshNetworkConfigResponse
import logging.EventBus

class MeshNetworkConfigSaveLocallyUseCase(
  eventBus: EventBus,
  private val networkRepository: MiscDao
) : UseCaseCoroutine<Unit, MeshNetworkConfigSaveLocallyUseCase.Params>(eventBus) {

  data class Params(
    val locationId: String,
    val meshNetworkConfigResponse: MeshNetworkConfigResponse
  )

  override suspend fun executeAsCoroutineInternal(params: Params) {
    /**
     * An empty network list writes nothing, and a network is saved before its nodes.
     */
    for (network in params.meshNetworkConfigResponse.networks) {
      networkRepository.saveNetworkLocation(
        NetworkLocationEntity(
          networkId = network.networkId,
          index = network.channel,
          networkName = network.networkName,
          locationId = params.locationId
        )
      )

      for (node in network.nodes) {
        // Every device is stored with enabled set to false; its active flag comes from whether the
        // node is the station root.
        networkRepository.saveMeshDevice(
          MeshDeviceEntity(
            deviceId = node.deviceId,
            active = node.isStationRoot,
            meshConfig = node.meshConfig,
            networkId = network.networkId,
            enabled = false
          )
        )
      }

    }
  }
}
