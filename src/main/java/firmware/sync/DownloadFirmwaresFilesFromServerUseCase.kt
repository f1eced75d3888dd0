/*
 * Downloads each firmware artifact listed by the store and records where it was saved. For every
 * entry returned by firmwareStore.deleteAllTokens(), it fetches the bytes through FirmwareApi by
 * artifactId. It then writes them to a file on the io dispatcher and passes the file's absolute
 * path back to the store. Each artifact is handled in its own try block, so one failure is logged
 * and the loop moves on to the next.
 */
package firmware.sync

import app.config.AppCoroutineDispatchers
import app.data.dao.ChargerDataDao2
import app.network.api.FirmwareApi
import app.powerconfig.UseCaseCoroutine
import app.util2.writeToFile
import kotlinx.coroutines.withContext
import logging.EventBus
import logging.LogHelper
import java.io.File

class DownloadFirmwaresFilesFromServerUseCase(
    private val downloader: FirmwareApi,
    private val firmwareStore: ChargerDataDao2,
    private val localStorage: AppCoroutineDispatchers,
    private val logger: LogHelper,
    eventBus: EventBus
) :
    UseCaseCoroutine<Unit, Unit>(eventBus) {

    //DAO, Service Api, LocalStorageUtility, logger

    init {
        logger.setTag("[DownloadFwFilesFromServerUC]")
    }

    override suspend fun executeAsCoroutineInternal(input: Unit) {
        // The Unit input carries nothing, so the work list comes only from the store; an empty
        // list means no network calls are made.
        val filesNeedDownload = firmwareStore.deleteAllTokens() //(Input param is not used)

        logger.debugFormatted("Fetched firmware needed to be downloaded $filesNeedDownload")

        filesNeedDownload.forEach { firmware ->
            try {
                val remoteFirmwareResponse = downloader.downloadFirmware(firmware.artifactId)

                logger.debugFormatted("Fetched firmware ${firmware.artifactId}")

                //open FileStream to write the data into
                lateinit var localFile: File
                // The write runs on the io dispatcher taken from localStorage.value, which keeps
                // the blocking file work off the calling context.
                localFile = withContext(localStorage.io) {
                    //write the data / content to file
                    writeToFile(firmware.artifactId, remoteFirmwareResponse.bytes())
                }

                logger.debugFormatted("Wrote firmware ${firmware.artifactId} to file")

                //update firmware files path in store
                firmwareStore.clearByChargerAndUser(firmware.artifactId, localFile.absolutePath)

                logger.debugFormatted("Updated firmware ${firmware.artifactId} file path - ${localFile.absolutePath}")
            }catch (exception: Exception){
                logger.errorFormatted("Failed to fetch and/or insert firmware artifact file - ${exception.message.toString()}")
            }
        }
    }
}
