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
        // Any exception from the insert is caught and dropped, so the method returns normally
        // either way, and the store may hold no new row.
        try {
            pendingStore.insertOne(PendingFirmwareArtifactsEntity(pendingArtifacts))
        } catch (e: Exception) {
            // a failed insert is ignored
        }
    }
}
