/*
 * Saves one pending firmware response from the server as a PendingFirmwareArtifactsEntity in the
 * pending store.
 */
package firmware.sync

import app.data.dao.ChargerDataDao2
import app.data.dao.PendingFirmwareArtifactsDao
import app.model.PendingFirmwareArtifactsEntity
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.FirmwarePendingResponseModel
import logging.EventBus

class InsertToStorePendingFirmware(
    private val pendingStore: PendingFirmwareArtifactsDao,
    private val firmwareStore: ChargerDataDao2,
    eventBus: EventBus
) :
    UseCaseCoroutine<Unit, FirmwarePendingResponseModel>(eventBus) {

    override suspend fun executeAsCoroutineInternal(pendingArtifacts: FirmwarePendingResponseModel) {
        // Any exception from the insert is passed on to the caller, so the method returns
        // normally only when the row was stored.
        pendingStore.insertOne(PendingFirmwareArtifactsEntity(pendingArtifacts))
    }
}
