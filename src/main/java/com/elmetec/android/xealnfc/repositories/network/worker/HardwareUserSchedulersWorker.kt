/*
 * Runs the charger-schedule refresh as a background job and maps a schedules response into entity
 * rows. doSafelyWork overrides BaseWorker's hook. It switches to the IO dispatcher and runs
 * UpdateAllUserSchedulersUseCase. The worker returns success if the use case completes and failure
 * if it throws. ScheduleMapper is a separate stateless object. It drops chargers without an id,
 * decodes each Base64 schedule into bytes and turns the numeric access code into a
 * ChargerAccessType.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import android.util.Base64

import androidx.work.WorkerParameters

import app.config.AppCoroutineDispatchers
import app.model.ChargerAccessType
import app.model.UserScheduleForChargerEntity
import authorize.IsLoggedInUseCase
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerSchedulersResponse
import kotlinx.coroutines.withContext
import logging.LogHelper
import usecases.UpdateAllUserSchedulersUseCase

internal class HardwareUserSchedulersWorker(
    context: Context,
    params: WorkerParameters,
    private val updateAllUserSchedulersUseCase: UpdateAllUserSchedulersUseCase,
    private val logHelper : LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase,context, params) {

    init {
        // Sets the tag on the injected logger once at construction, before doSafelyWork writes its
        // first message.
        logHelper.setTag(WORKER_TAG)
    }

    override suspend fun doSafelyWork(): Result {
        LogHelper.debugFormatted(logHelper,"has been launched !!!")
        // Any Exception from the use case becomes Result.failure rather than a retry, so
        // WorkManager treats this run as finished and failed.
        return withContext(dispatchers.io) {

            try {
                updateAllUserSchedulersUseCase.executeAsCoroutine(Unit, true)
                LogHelper.debugFormatted(logHelper,"has finished!")
                return@withContext Result.success()
            }
            catch (ex: Exception){
                LogHelper.debugFormatted(logHelper,"has finished failed: ${ex.message}")
                return@withContext Result.failure()
            }
        }
    }

    private companion object {
        const val WORKER_TAG = "[HardwareUserSchedulersWorker]"
    }

    object ScheduleMapper {
        fun fromResponse(
            data: ChargerSchedulersResponse,
            userId: String
        ): ArrayList<UserScheduleForChargerEntity> {

            // The capacity counts only the chargers that pass the same blank-id filter used below.
            // For example, three chargers with one blank id give a capacity of 2.
            val mappedData = ArrayList<UserScheduleForChargerEntity>(
                data.chargers
                    .filter { !it.chargerId.isNullOrBlank() }
                    .count()
            )

            // The index comes from the filtered list, so ids stay contiguous: chargers [A, blank,
            // B] yield ids 0 and 1. The !! depends on that filter. An invalid Base64 schedule
            // makes Base64.decode throw out of fromResponse. renvoTraEnabled is true only when
            // renvoTraDisabled is exactly false. Missing session fees become 0.0.
            data.chargers
                .filter { !it.chargerId.isNullOrBlank() }
                .forEachIndexed{ index, schedule ->
                    val entity = UserScheduleForChargerEntity(
                        id = index,
                        userId = userId,
                        issuedAt = data.issuedAt,
                        chargerId = schedule.chargerId!!,
                        locationName = schedule.locationName,
                        chargerName = schedule.chargerName,
                        schedule = Base64.decode( schedule.schedule , Base64.DEFAULT),
                        accessType = when (schedule.access) {
                            // Access 0 maps to SHARE_OPEN and 1 to SHARE_CLOSED. Any other value,
                            // such as 2, falls through to ASSIGNED.
                            0 -> ChargerAccessType.SHARE_OPEN
                            1 -> ChargerAccessType.SHARE_CLOSED
                            else -> ChargerAccessType.ASSIGNED
                         } ,
                        renvoTra = schedule.renvoTra,
                        isFreeCharge = schedule.isFreeCharge,
                        renvoTraEnabledFrom = schedule.renvoTraEnabledFrom,
                        renvoTraEnabledTo = schedule.renvoTraEnabledTo,
                        renvoTraRate = schedule.maxRenvoTra,
                        renvoTraRateTo = schedule.renvoTraGracePeriod,
                        renvoTraEnabled = schedule.renvoTraDisabled == false,
                        scheduleNote = schedule.timezone,
                        minRate = schedule.sessionFee ?: 0.0,
                        maxRate = schedule.sessionFeeGracePeriod ?: 0.0
                    )
                    mappedData.add(entity)
                }

            return mappedData
        }
    }
}
