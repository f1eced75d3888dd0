package upload

import android.content.Context
import app.logupload.LogFile
import app.logupload.LogFileDao
import logging.LogHelper
import network.UserTokenApi
import java.io.File

public class LogUploader(
    public val fileUploadService: UserTokenApi,
    public val awsFileUploader: AwsFileUploader,
    public val dao: LogFileDao,
    public val store: LogHelper,
) {
    /**
     * Each log is tried on its own; one failure is logged and the loop continues.
     */
    public suspend fun tryUploadAllLogs(context: Context) {

        store.logDebugTagged("LogUploader", "tryUploadAllLogs")

        val logFileList = dao.getAll()
        var allUploaded = true

        logFileList.forEach { logFile ->
            try {
                store.logDebugTagged("LogUploader", "tryUploadAllLogs $logFile")
                uploadLog(context, logFile, store)
                // A row is deleted only after uploadLog returns without throwing.
                dao.deleteById(logFile.id)
            } catch (e: Exception) {
                allUploaded = false
                store.logErrorTagged("LogUploader", "Error uploading logs ${e.message}")
            }
        }

        // Passing the current time removes every row older than now, so it runs only when every
        // upload above succeeded.
        if (allUploaded) {
            dao.deleteOlderThan(System.currentTimeMillis())
        }
    }

    public suspend fun uploadLog(
        context: Context,
        logFile: LogFile,
        logger: LogHelper
    ) {
        val path = File(logFile.fileName)
        val name = path.name

        val cognitoAWS = fileUploadService.fetchCognitoTokens()
        // For example, userId 42 and file app.log give ravenLogs/42/app.log.tar.gz.
        val key = "ravenLogs/${logFile.userId}/$name.tar.gz"
        val file = File(logFile.fileName)
        logger.logDebugTagged("LogUploader", "uploadLog key=$key")
        logger.logDebugTagged("LogUploader", "uploadLog file=$file")
        logger.logDebugTagged("LogUploader", "uploadLog cognitoAWS=$cognitoAWS")

        // With no credentials the file stays on disk and nothing is sent.
        if (cognitoAWS.responseData != null && cognitoAWS.success) {
            // An empty file is not uploaded, but it is still deleted below.
            if (file.length() != 0L) {
                awsFileUploader.sendFileToAWSv2(key, cognitoAWS.responseData!!, context, file)
                logger.logDebugTagged("LogUploader", "uploadLog SENT SUCCESS?")
            }
            logger.logDebugTagged("LogUploader", "Success deleting file!!")
            file.delete()
        } else {
            throw IllegalStateException("No upload credentials for $key")
        }
    }
}
