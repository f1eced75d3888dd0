package upload

import android.content.Context
import logfiles.LogFile
import logfiles.LogFileDao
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

        store.d("LogUploader", "tryUploadAllLogs")

        val logFileList = dao.getAll()

        logFileList.forEach { logFile ->
            try {
                store.d("LogUploader", "tryUploadAllLogs $logFile")
                uploadLog(context, logFile, store)
                // A row is deleted only after uploadLog returns without throwing.
                dao.delete(logFile.timestamp)
            } catch (e: Exception) {
                store.e("LogUploader", "Error uploading logs ${e.message}")
            }
        }

        // Passing the current time removes every row older than now, including rows whose upload
        // failed above.
        dao.deleteOlderThan(System.currentTimeMillis())
    }

    public suspend fun uploadLog(
        context: Context,
        logFile: LogFile,
        logger: LogHelper
    ) {
        val path = File(logFile.filePath)
        val name = path.name

        val cognitoAWS = fileUploadService.fetchCognitoTokens()
        // For example, userId 42 and file app.log give ravenLogs/42/app.log.tar.gz.
        val key = "ravenLogs/${logFile.userId}/$name.tar.gz"
        val file = File(logFile.filePath)
        logger.d("LogUploader", "uploadLog key=$key")
        logger.d("LogUploader", "uploadLog file=$file")
        logger.d("LogUploader", "uploadLog cognitoAWS=$cognitoAWS")

        // With no credentials the file stays on disk and nothing is sent.
        if (cognitoAWS.responseData != null && cognitoAWS.isSuccess) {
            // An empty file is not uploaded, but it is still deleted below.
            if (file.length() != 0L) {
                awsFileUploader.sendFileToAWSv2(key, cognitoAWS.responseData as IdentityCredentials, context, file)
                logger.d("LogUploader", "uploadLog SENT SUCCESS?")
            }
            logger.d("LogUploader", "Success deleting file!!")
            file.delete()
        }
    }
}
