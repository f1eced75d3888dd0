/*
 * Runs as a background job that sends ledger information through SendLedgersInfoUseCase on the IO
 * dispatcher and turns the outcome into a work Result. IsLoggedInUseCase is only handed on to
 * BaseWorker, and this class supplies the doSafelyWork override.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.config.AppCoroutineDispatchers
import app.ledgers.SendLedgersInfoUseCase
import authorize.IsLoggedInUseCase
import kotlinx.coroutines.withContext
import logging.LogHelper

class SendLedgerInfoWorker(
    context: Context,
    params: WorkerParameters,
    private val sendLedgersInfoUseCase: SendLedgersInfoUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) :
    BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag("[SendLedgerInfoWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        return withContext(dispatchers.io) {
            try {
                logHelper.logDebugTagged("SendLedgerInfoWorker", "SendLedgerInfoWorker has been launched !!!")
                // Succeeds only when the use case returns exactly true. False or null gives
                // failure, and any Exception is caught below and turned into failure without being
                // logged.
                if (sendLedgersInfoUseCase.executeAsCoroutine(Unit, true) == true) {
                    Result.Success()
                } else {
                    Result.Failure()
                }
            } catch (e: Exception) {
                Result.Failure()
            }
        }
    }

}
