/*
 * Fetches the mesh network configuration for a location id from the API and hands back only its
 * response data, which may be null.
 */
package app.admin.usecase

import app.network.api.LocationConfigApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.MeshNetworkConfigResponse
import logging.EventBus

class MeshNetworkConfigFetchUseCase(
  eventBus: EventBus,
  private val meshRepository: LocationConfigApi
) : UseCaseCoroutine<MeshNetworkConfigResponse?, String>(eventBus) {
  override suspend fun executeAsCoroutineInternal(params: String): MeshNetworkConfigResponse? {
    return meshRepository.getMeshNetworkConfig(params).responseData
  }
}
