/*
 * Refreshes the transaction history as a background job and then checks whether the locally stored
 * current charging info is stale. Admin users skip both steps and succeed at once. A null history
 * response or any exception yields retry. Errors inside the stale-info cleanup are logged there
 * and never change the work result.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import android.content.Intent
import androidx.work.WorkerParameters
import app.config.AppCoroutineDispatchers
import app.data.dao.TransactionDao
import authorize.IsLoggedInUseCase
import domain.chargingstate.ClearCurrentChargingInfoUseCase
import domain.chargingstate.GetChargingSessionResultUseCase
import domain.chargingstate.GetCurrentChargingInfoUseCase
import app.analytics.AnalyticsDispatcher
import analytics.events.ScreenEventMapper
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.scenario.DisconnectTransportScenario
import kotlinx.coroutines.withContext
import logging.LogHelper
import usecases.CheckIsAdminUserUseCase
import app.transactions.UpdateTransactionHistoryUseCase
import kotlin.math.abs

class SyncTransactionHistoryWorker(
    context: Context, params: WorkerParameters,
    private val updateTransactionHistoryUseCase: UpdateTransactionHistoryUseCase,
    private val isAdminUserUseCase: CheckIsAdminUserUseCase,
    private val logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    private val transactionDao: TransactionDao,
    private val getCurrentChargingInfoUseCase: GetCurrentChargingInfoUseCase,
    private val getChargingSessionResultUseCase: GetChargingSessionResultUseCase,
    private val clearCurrentChargingInfoUseCase: ClearCurrentChargingInfoUseCase,
    private val scenarioExecutor: ScenarioExecutor,
    private val bleTransport: BleProtocolTransport,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase, context, params) {
    init {
        logHelper.setTag("[SyncTransactionHistoryWorker]")
    }

    /**
     * Clears the charging info only when three things hold: the last stored transaction started
     * within 120500 ms of the stored start time, more than 120500 ms have passed since that start,
     * and no session result exists. Example: startTime 1,000,000, last transaction at 1,060,000
     * (difference 60,000) and now 1,200,000 (elapsed 200,000) passes both time checks.
     */
    private suspend fun clearStaleChargingInfo() {
        try {
            // With no stored charging info there is nothing to compare, so the method returns
            // early.
            val result = getCurrentChargingInfoUseCase.executeAsCoroutine(Unit, throwCancellation = true)
                ?: return

            val startTime = result.startTime
            val firstTransaction = transactionDao.getFirstTransaction()
            // Used only for logging. A missing first transaction falls back to 0, so the
            // difference then equals startTime.
            val timeDifference = abs((firstTransaction?.session?.chargingStartedAt ?: 0L) - startTime)
            logHelper.debugFormatted("Time difference $timeDifference")
            val currentTime = System.currentTimeMillis()
            // Fetched for logging; the condition below reads the last transaction from the DAO
            // again. With no transaction it falls back to 0, so the difference equals startTime
            // and the check fails for any start time above 120500.
            val lastTransaction = transactionDao.getLastTransaction()
            val lastTransactionTime = lastTransaction?.session?.chargingStartedAt
            logHelper.debugFormatted("Last transaction time: $lastTransactionTime")


            logHelper.debugFormatted("Current startTime $startTime")
            logHelper.debugFormatted("currentTime $currentTime")
            logHelper.debugFormatted("Checking if we need to clear current charging info")
            // if we have a timeout on our ledger, a start time that is close to our current start time, but we have no charging result
            // then we need to clear the current charging info and stop the charging service
            if (abs((transactionDao.getLastTransaction()?.session?.chargingStartedAt ?: 0L) - startTime) < 120500L
                && currentTime - startTime > 120500L
            ) {
                    // A stored session result means the session produced an outcome, so only a
                    // missing result triggers the cleanup.
                    val chargingResult = getChargingSessionResultUseCase.executeAsCoroutine(Unit, throwCancellation = true)
                    if (chargingResult == null) {
                        logHelper.debugFormatted(
                            "Clearing current charging info since we received a ledger w. a start time that is within 2 minutes of our current start time."
                        )
                        // The stored info is cleared first, then the BLE transport is
                        // disconnected, then UnplugService is stopped.
                        clearCurrentChargingInfoUseCase.executeAsCoroutine(Unit, throwCancellation = true)
                        scenarioExecutor.execute(DisconnectTransportScenario(bleTransport), true)
                        applicationContext.stopService(
                            Intent(
                                applicationContext,
                                UnplugService::class.java
                            )
                        )
                        // The closed-session event carries the charger id taken from the stale
                        // charging info.
                        AnalyticsDispatcher.onResult(
                            ScreenEventMapper.TransactionClosedSessionEvent(
                                result.chargerId
                            )
                        )
                    }
            }
        } catch (exception: Exception) {
            // The exception is swallowed, so a failed cleanup never turns a successful history
            // update into a retry.
            logHelper.errorFormatted("Error trying to clear current charging info ${exception.message}")
        }
    }

    override suspend fun doSafelyWork(): Result {
        return withContext(dispatchers.io) {
            try {
                LogHelper.logInfoDefault(logHelper, "started")
                // The result is nullable, so only an explicit true skips the sync; null or false
                // goes on to update the history.
                val isAdminUser = isAdminUserUseCase.executeAsCoroutine(Unit, throwCancellation = true)
                if (isAdminUser == true) {
                    return@withContext Result.success()
                }

                // Update the transaction history
                val response = updateTransactionHistoryUseCase.executeAsCoroutine(Unit, throwCancellation = true)
                // A null response means the update failed; the worker retries and skips the
                // stale-info check.
                if (response == null) {
                    return@withContext Result.retry()
                }

                // Runs only after the history update returned a response.
                clearStaleChargingInfo()
                Result.success()
            } catch (error: Exception) {
                // Any exception from the admin check or the history update yields retry rather
                // than failure.
                Result.retry()
            }
        }
    }
}
