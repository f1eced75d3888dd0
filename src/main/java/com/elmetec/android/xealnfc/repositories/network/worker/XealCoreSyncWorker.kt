/*
 * Uploads stored logs in the background by building a LogUploader from the app's UserTokenApi
 * service, an AwsFileUploader, the XealCore database DAO and its LogHelper, then calling
 * tryUploadAllLogs on the IO dispatcher. It extends CoroutineWorker directly and takes no
 * IsLoggedInUseCase.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import network.AppConfig
import network.UserTokenApi
import kc.XealCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import upload.AwsFileUploader
import upload.LogUploader

internal class XealCoreSyncWorker(
    private val context: Context,
    params: WorkerParameters,
    private val xealCore: XealCore
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                // A new uploader is built on each run; if serviceLazy.value is not a UserTokenApi,
                // the cast throws and the catch below returns retry.
                LogUploader(
                    AppConfig.serviceLazy.value as UserTokenApi,
                    AwsFileUploader(xealCore.logHelper),
                    xealCore.database.value.dao,
                    xealCore.logHelper
                ).tryUploadAllLogs(context)
            }
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
