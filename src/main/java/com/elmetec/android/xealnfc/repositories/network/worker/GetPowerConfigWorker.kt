/*
 * Refreshes the multi-location list from the server, then fetches a power configuration for each
 * stored location. It reads the user id from UserDao, runs the multi-location use case, reads the
 * stored locations back by that id, and calls the fetch use case once per location. Everything
 * runs on the IO dispatcher. A missing user or location list ends with success, while any
 * exception is logged and turns into retry.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.admin.usecase.FetchPowerConfigUseCase
import app.admin.usecase.GetFromServerAdminMultiLocationUseCase

import app.config.AppCoroutineDispatchers

import app.data.dao.UserDao

import authorize.IsLoggedInUseCase

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.withContext

import logging.LogHelper

import app.data.dao.AdminMultiLocationDao

class GetPowerConfigWorker @AssistedInject constructor(
    @Assisted context: Context, @Assisted params: WorkerParameters,
    private val fetchPowerConfigUseCase: FetchPowerConfigUseCase,
    private val getFromServerAdminMultiLocationUseCase: GetFromServerAdminMultiLocationUseCase,
    private val adminMultiLocationDao: AdminMultiLocationDao,
    private val userDao: UserDao,
    private val logHelper: LogHelper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
): BaseWorker(isLoggedInUseCase, context, params) {

    init {
        logHelper.setTag("[GetPowerConfigWorker]")
    }

    override suspend fun doSafelyWork(): Result {
        return withContext(appCoroutineDispatchers.io) {
            try {
                val userId = userDao.getUser()?.userId
                logHelper.debugFormatted("userId: $userId")
                if (userId == null) {
                    // No local user means there is nothing to fetch, so success avoids pointless
                    // retries.
                    return@withContext Result.success()
                }
                getFromServerAdminMultiLocationUseCase.executeAsCoroutine(Unit, true)
                val adminMultiLocationEntities = adminMultiLocationDao.getLocations(userId)
                logHelper.debugFormatted("locations: $adminMultiLocationEntities")
                if (adminMultiLocationEntities == null) {
                    return@withContext Result.success()
                }
                adminMultiLocationEntities.forEach {
                    logHelper.debugFormatted("fetching: $it")
                    // Calls run one after another; an exception here skips the remaining
                    // locations.
                    fetchPowerConfigUseCase.executeAsCoroutine(it.locationId)
                }
                Result.success()
            } catch (ex: Exception) {
                logHelper.debugFormatted("has finished failed: ${ex.message}")
                Result.retry()
            }
        }
    }
}
