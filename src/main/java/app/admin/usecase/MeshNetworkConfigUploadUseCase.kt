/*
 * Sends a mesh network config request for one location to the server and, only when the response
 * carries a body, hands that body to the save-locally use case with the same location id,
 * returning true after that call and false when there is no body.
 */
package app.admin.usecase

import app.network.api.LocationConfigApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.requests.MeshNetworkConfigRequest
import logging.EventBus
import logging.LogHelper

class MeshNetworkConfigUploadUseCase(
    eventBus: EventBus,
    private val locationConfigApi: LocationConfigApi,
    private val saveLocallyUseCase: MeshNetworkConfigSaveLocallyUseCase,
    private val logHelper: LogHelper
) : UseCaseCoroutine<Boolean, MeshNetworkConfigUploadUseCase.Params>(eventBus) {
    data class Params(
        val meshNetworkConfigRequest: MeshNetworkConfigRequest,
        val locationId: String
    )

    public override suspend fun executeAsCoroutineInternal(params: Params): Boolean {
        /**
         * The tag is set on each run rather than once at construction, so every log line from this
         * run carries this use case's tag.
         */
        logHelper.setTag("[MeshNetworkConfigUploadUC]")
        logHelper.debugFormatted("Starting")
        val response =
            locationConfigApi.createMeshNetworkConfig(params.locationId, params.meshNetworkConfigRequest)
        val meshNetworkConfigResponse = response.responseData
        /**
         * A response without a body ends the run with false, and nothing is saved locally.
         */
        if (meshNetworkConfigResponse == null) {
            return false
        }

        saveLocallyUseCase.executeAsCoroutine(
            MeshNetworkConfigSaveLocallyUseCase.Params(
                locationId = params.locationId,
                meshNetworkConfigResponse = meshNetworkConfigResponse
            )
        )
        /**
         * True is returned whatever the local save call returns, so it only tells the caller that
         * the upload produced a body.
         */
        return true
    }
}
