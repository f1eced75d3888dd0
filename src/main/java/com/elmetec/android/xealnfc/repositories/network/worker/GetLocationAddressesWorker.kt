/*
 * Downloads location addresses in the background for a logged-in user, on the IO dispatcher.
 * Dagger assisted injection builds it from the WorkManager context and parameters. BaseWorker's
 * login check runs first, and doSafelyWork then calls the download use case. A completed download
 * maps to success, and any exception maps to retry.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.config.AppCoroutineDispatchers

import authorize.IsLoggedInUseCase

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.withContext

import locations.DownloadLocationAddressesUseCase

import logging.LogHelper

class GetLocationAddressesWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val downloadLocationAddressesUseCase: DownloadLocationAddressesUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
): BaseWorker(isLoggedInUseCase, context, params) {

    init {
        // Tags the injected LogHelper so this worker's debug lines can be told apart.
        logHelper.setTag("[GetLocationAddressesWorker]")
    }

    override suspend fun doSafelyWork(): Result = withContext(dispatchers.io) {
        try {
            logHelper.debugFormatted("has been launched")
            downloadLocationAddressesUseCase.executeAsCoroutine(Unit, true)
            Result.success()
        } catch (ex: Exception) {
            // Any exception makes WorkManager schedule another attempt later.
            Result.retry()
        }
    }
}
