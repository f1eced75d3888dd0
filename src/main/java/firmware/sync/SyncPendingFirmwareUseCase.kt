/*
 * Asks the server for pending firmware, sends the device coordinates unless requestExecutor
 * returns true, and collects one pending entity and one artifactId per charger in the response.
 * Local pending rows whose artifactId is missing from the new list are looked up, and their files
 * are deleted. The pending table is then replaced, and the artifacts with all four fields present
 * go to loadChargerIds. Exceptions are logged, not rethrown, and the finally block enqueues the
 * file work even when the server call fails.
 */
package firmware.sync

import app.data.dao.ChargerDataDao2
import app.data.dao.PendingFirmwareArtifactsDao
import app.model.FirmwareArtifacts
import app.model.PendingFirmwareArtifactsEntity
import app.network.api.FirmwareApi
import app.powerconfig.UseCaseCoroutine
import app.scheduling.WorkScheduler
import app.storage.LocalFileStore
import app.util2.getLocation
import com.elmetec.android.xealnfc.repositories.network.responses.FirmwarePendingResponse
import app.util2.LocationProvider
import logging.EventBus
import logging.LogHelper
import usecases.CheckIsAdminUserUseCase

/**
 * Fetches the pending firmware artifacts from the server, reconciles them with
 * the local tables and always requests the firmware file sync work afterwards.
 */
class SyncPendingFirmwareUseCase(
    val artifactRepository: FirmwareApi,
    val artifactRepository2: PendingFirmwareArtifactsDao,
    val firmwareRepository: ChargerDataDao2,
    val workScheduler: WorkScheduler,
    val fileStore: LocalFileStore,
    val requestExecutor: CheckIsAdminUserUseCase,
    val pendingFirmwareSource: LocationProvider,
    eventBus: EventBus,
    val logger: LogHelper,
) : UseCaseCoroutine<Unit, Unit?>(eventBus = eventBus) {

    /**
     * The input is ignored; all the work happens in runSync.
     */
    override suspend fun executeAsCoroutineInternal(input: Unit?) {
        runSync()
    }

    init {
        // Set in init so the tag is in place before any runSync log call.
        logger.setTag("SynchronyFwInStoreWithServerUC")
    }

    suspend fun runSync() {
        try {
            /** 1. Call the server to learn which artifacts need to be on the local disk */
            logger.debugFormatted("About to sync pending fw")
            // With no location, both coordinates stay null and the request is sent without them.
            val last = pendingFirmwareSource.getLocation()
            var lat = last?.latitude
            var lng = last?.longitude
            // Only a true result clears known coordinates; false or null keeps them.
            val skip = requestExecutor.executeAsCoroutine(Unit, true)
            if (skip == true) {
                lat = null
                lng = null
            }
            val response: FirmwarePendingResponse? = checkResponse(artifactRepository.getPendingFirmware(lat, lng), true)
            
            
            // A null response or null chargers leaves both lists empty, so the pending table below
            // is replaced with nothing.
            val models = ArrayList<PendingFirmwareArtifactsEntity>()
            val artifactIds = ArrayList<String>()
            
            response?.let {
                it.chargers?.forEach { charger ->
                    models.add(PendingFirmwareArtifactsEntity(charger))
                    artifactIds.add(charger.artifactId)
                }
            }
            
            // Removing files of artifacts that are no longer pending is best effort.
            try {
                // This must run before deleteAndInsertFirmwarePending, while the old rows still
                // exist. For example, stored A,B and new B yields A.
                val deletedArtifactIds = artifactRepository2.selectNotIn(artifactIds)
                
                val deletedArtifactIds2 = deletedArtifactIds.let {
                    val list = ArrayList<String>()
                    it.forEach {
                        list.add(it.artifactId)
                    }
                    
                    list
                }
                
                // Entries with a null fileName are skipped, and failures here are swallowed so the
                // table update still runs.
                firmwareRepository.insertTokens(deletedArtifactIds2).forEach {
                    it.fileName?.let { fileName -> fileStore.fileFor(fileName).delete() }
                }
            } catch (e: Exception) {
            }
            /** 2. Insert them in a local table. */
            artifactRepository2.deleteAndInsertFirmwarePending(models)
            logger.debugFormatted("Inserted all files")
            
            val artifacts = ArrayList<FirmwareArtifacts>()
            response?.let {
                it.artifacts?.forEach {
                    val otaProtocol = it.otaProtocol
                    val artifactId = it.artifactId
                    val version = it.version
                    val versionId = it.versionId
                    // Incomplete artifacts are dropped silently; the fifth constructor argument is
                    // always null here.
                    if (artifactId != null && versionId != null && version != null && otaProtocol != null) {
                        artifacts.add(FirmwareArtifacts(
                            otaProtocol,
                            artifactId,
                            version,
                            versionId,
                            null,
                        ))
                    }
                }
            }
            firmwareRepository.loadChargerIds(artifacts)
        } catch (e: Exception) {
            // The caller sees normal completion even on failure.
            logger.errorFormatted("Error ${e.message}")
        } finally {
            /** 4. Make a worker queue at which point all the files will be downloaded. */
            logger.debugFormatted("Starting to sync files")
            // It sits in finally, so it runs after success, a logged error, or a swallowed cleanup
            // failure.
            workScheduler.enqueueFirmwareFilesWork()
            logger.debugFormatted("Starting to sync files requested work request to start")
        }
    }
}
