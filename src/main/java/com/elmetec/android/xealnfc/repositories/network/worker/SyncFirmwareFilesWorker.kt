/*
 * Downloads firmware files from the server as a WorkManager job on the injected IO dispatcher,
 * logging each step and mapping the download outcome to a work result. On failure, the exception
 * message is logged before retrying. The login use case is only passed on to BaseWorker.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import firmware.sync.DownloadFirmwaresFilesFromServerUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SyncFirmwareFilesWorker(
        context: Context,
        workerParams: WorkerParameters,
        private val downloadFirmwaresFilesFromServerUseCase: DownloadFirmwaresFilesFromServerUseCase,
        private val logHelper: LogHelper,
        private val dispatchers: AppCoroutineDispatchers,
        isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, workerParams) {
    init {
        logHelper.setTag("[SyncFirmwareFilesWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        LogHelper.debugFormatted(logHelper, "Started")
        return withContext(dispatchers.io) {
            try {
                LogHelper
                        .debugFormatted(logHelper, "About to download files from server")
                // The download use case runs with Unit and true. A non-null value counts as
                // success, and null returns retry, so WorkManager reschedules the sync.
                return@withContext if (downloadFirmwaresFilesFromServerUseCase.executeAsCoroutine(
                                Unit,
                                true
                        ) != null
                ) {
                    Result.success()
                } else {
                    Result.retry()
                }
            } catch (e: Exception) {
                // e.message can be null, in which case the log reads "Error: null".
                LogHelper.errorFormatted(logHelper, "Error: ${e.message}")
                Result.retry()
            }
        }
    }
}
