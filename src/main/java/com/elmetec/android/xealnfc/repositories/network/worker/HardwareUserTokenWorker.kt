/*
 * Runs the charger-token refresh as a background job and maps a tokens response into entity rows.
 * doSafelyWork runs UpdateAllUserTokensUseCase on the IO dispatcher. It returns success when the
 * use case completes and failure on any Exception, logging each outcome. TokensMapper is
 * stateless. It keeps every token, decodes its Base64 payload and flattens the optional
 * charging-speed option into plain columns.
 */
package com.elmetec.android.xealnfc.repositories.network.worker

import android.content.Context
import android.util.Base64

import androidx.work.WorkerParameters

import app.config.AppCoroutineDispatchers
import app.model.ChargerAccessType
import app.model.UserTokenForChargerEntity
import authorize.IsLoggedInUseCase
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import kotlinx.coroutines.withContext
import logging.LogHelper
import usecases.UpdateAllUserTokensUseCase

internal class HardwareUserTokenWorker(
    context: Context,
    params: WorkerParameters,
    private val updateAllUserTokensUseCase: UpdateAllUserTokensUseCase,
    private val logHelper : LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    isLoggedInUseCase: IsLoggedInUseCase
) : BaseWorker(isLoggedInUseCase,context, params){

    init {
        logHelper.setTag(WORKER_TAG)
    }


    /**
     * The launch log also runs on the IO dispatcher, because withContext wraps the whole body.
     */
    override suspend fun doSafelyWork() = withContext(dispatchers.io){

        LogHelper.debugFormatted(logHelper,"has been launched !!!")
        try {
            updateAllUserTokensUseCase.executeAsCoroutine(Unit, true)
            LogHelper.debugFormatted(logHelper,"has been finished !!!")
            return@withContext Result.success()
        }
        catch (ex: Exception){
            LogHelper.debugFormatted(logHelper,"has been resulted in error: ${ex.message}")
            return@withContext Result.failure()
        }
    }

    object TokensMapper {
        fun toTokenEntities(tokens: ChargerTokensResponse, userId: String): ArrayList<UserTokenForChargerEntity> {

            // The capacity equals the token count exactly because no token is filtered out.
            val mappedData = ArrayList<UserTokenForChargerEntity>(tokens.tokens.count())
            // primaryKey is the position in the response and restarts at 0 on every call. Every
            // row shares the response-level expiresAt. If chargingSpeedOption is null, the strings
            // become empty, amperage and price become 0.0, rateMultiplier becomes 1.0 and boost
            // becomes false. A malformed payload makes Base64.decode throw out of the mapper.
            tokens.tokens.forEachIndexed{ index, token ->
                val entity = UserTokenForChargerEntity(
                    primaryKey = index,
                    userId = userId,
                    chargerId = token.chargerId,
                    expiresAt = tokens.expiresAt,
                    payload = Base64.decode(token.payload, Base64.DEFAULT),
                    accessType = when (token.access) {
                        // Access 0 maps to SHARE_OPEN and 1 to SHARE_CLOSED. Every other code maps
                        // to ASSIGNED.
                        0 -> ChargerAccessType.SHARE_OPEN
                        1 -> ChargerAccessType.SHARE_CLOSED
                        else -> ChargerAccessType.ASSIGNED
                    } ,
                    manufacturer = token.manufacturer,
                    optionId = token.chargingSpeedOption?.id ?: "",
                    optionAmperage = token.chargingSpeedOption?.amperage ?: 0.0,
                    optionName = token.chargingSpeedOption?.name ?: "",
                    optionPrice = token.chargingSpeedOption?.price ?: 0.0,
                    optionSpeedInfo = token.chargingSpeedOption?.speedInfo ?: "",
                    optionTooltip = token.chargingSpeedOption?.tooltip ?: "",
                    optionTooltip2 = token.chargingSpeedOption?.tooltip2 ?: "",
                    rateMultiplier = token.chargingSpeedOption?.rateMultiplier ?: 1.0,
                    optionBoost = token.chargingSpeedOption?.boost ?: false,
                )
                mappedData.add(entity)
            }

            return mappedData
        }
    }
    private companion object {
        const val WORKER_TAG = "[HardwareUserTokenWorker]"
    }
}
