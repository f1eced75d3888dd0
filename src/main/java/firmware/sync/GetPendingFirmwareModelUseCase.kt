/*
 * Builds a FirmwareModel for a charger by joining two store lookups: first the pending artifact
 * record for the charger, then the firmware entry found by that record's artifactId.
 */
package firmware.sync

import app.data.dao.ChargerDataDao2
import app.data.dao.PendingFirmwareArtifactsDao
import app.network.api.FirmwareApi
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.domain.models.FirmwareModel
import logging.EventBus

class GetPendingFirmwareModelUseCase(
    private val fetcher: FirmwareApi,
    private val pendingStore: PendingFirmwareArtifactsDao,
    private val firmwareStore: ChargerDataDao2,
    eventBus: EventBus
) :
    UseCaseCoroutine<FirmwareModel, String>(eventBus) {

        override suspend fun executeAsCoroutineInternal(chargerId: String): FirmwareModel {

        // The !! throws NullPointerException when no pending record exists for chargerId; a null
        // addedOn is later replaced by 0L.
        val pendingOuter = pendingStore.deleteByChargerId(chargerId)!!
        val nextInner = firmwareStore.deleteUserTokens(pendingOuter.artifactId)
        return FirmwareModel(
            nextInner.fileName,
            nextInner.versionId,
            chargerId,
            nextInner.version,
            pendingOuter.addedOn ?: 0L,
            pendingOuter.manifest
        )
    }
}
