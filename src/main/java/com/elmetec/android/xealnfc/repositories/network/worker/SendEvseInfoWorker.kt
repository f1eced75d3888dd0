/*
 * Runs as a background worker that first prunes stored EVSE info and then sends EVSE info, each
 * through its own use case on the injected IO dispatcher. Only the send step decides the work
 * result.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.admin.usecase.PruneEvseInfosUseCase
import app.admin.usecase.SendEvseInfoUseCase
import app.config.AppCoroutineDispatchers
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendEvseInfoWorker (
    context: Context,
    params: WorkerParameters,
    private val sendEvseInfoUseCase: SendEvseInfoUseCase,
    private val pruneEvseInfosUseCase: PruneEvseInfosUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag ("[SendEvseInfoWorker]")
    }

    override suspend fun doSafelyWork(): Result = withContext(dispatchers.io) {
        // Pruning runs before sending, and its errors are only logged, so a failed prune never
        // stops the send from being tried.
        try {
            pruneEvseInfosUseCase.executeAsCoroutine(Unit, true)
        } catch (e: Exception) {
            logHelper.errorFormatted("Error pruning evse info: " + e.message)
        }

        return@withContext try {
            logHelper.debugFormatted("SendEvseInfoWorker has been launched !!!")
            val result : Boolean? = sendEvseInfoUseCase.executeAsCoroutine(Unit, true)
            // A true result succeeds. False, null or a thrown exception all give failure, not
            // retry.
            if (result == true) Result.success()
            else Result.failure()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
