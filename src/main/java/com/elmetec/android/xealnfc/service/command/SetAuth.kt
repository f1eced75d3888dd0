/*
 * Authorizes the user on a charger and starts charging in one TLV exchange. doWork first loads the
 * user id and that user's token and schedule for context.chargerId, and checks that the work mode
 * lets it go on. It then stores both entities on the context, and createData packs them with the
 * current time into the request. The exchange runs under a 30-second timeout through
 * SetAuthDoWorkTlvWithResponseClosure. The reply's status bytes are checked in order (token,
 * schedule, time, start charge), and the first one that fails becomes the error result; on success
 * the price unit and price go onto the result.
 */
package com.elmetec.android.xealnfc.service.command

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import com.elmetec.android.xealnfc.service.scenario.StartChargeDefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toHexString
import com.elmetec.android.xealnfc.service.tlv.toLow2UBytesArray
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import com.elmetec.android.xealnfc.service.util.ScenarioUtils
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.data.dao.UserTokensForChargerDao
import logging.LogHelper
import logging.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.nio.ByteBuffer

private const val SET_USER_TOKEN_STATUS_INDEX = 0
private const val SET_SCHEDULE_STATUS_INDEX = 1
private const val SET_TIME_STATUS_INDEX = 2
private const val START_CHARGE_STATUS_INDEX = 3
private const val PRICE_UNIT_INDEX = 5
private const val PRICE_START_INDEX = 6

class SetAuth(
    logHelper: LogHelper,
    private val userDao: UserDao,
    private val userTokensForChargerDao: UserTokensForChargerDao,
    private val userSchedulersForChargerDao: UserScheduleDao,
) : TLVCommand(logHelper, TLVTag.SetAuth, TLVTag.SetAuthResponse) {
    
    // Length-prefixed timestamp, token payload and, when present, schedule.
    private fun createData(scenarioContext: DefaultScenarioContext): UByteArray {
        // Current Unix time in whole seconds; toUInt keeps it to 32 bits before toUByteArray turns
        // it into bytes.
        val timestamp = System.currentTimeMillis().div(1000).toUInt().toUByteArray()
        // A missing entity or payload sends an empty token with size 0; copyOf keeps the entity's
        // own array out of the conversion.
        val tokenPayloadBytes = (scenarioContext.userTokenForChargerEntity?.payload?.copyOf()?.toUByteArray()) ?: ubyteArrayOf()
        // Unlike the token, a missing schedule stays null, so only its size field is written, as
        // zero.
        val scheduleByte = (scenarioContext.userScheduleForChargerEntity?.schedule?.copyOf()?.toUByteArray())
        val timestampSize = (timestamp.size).toUInt().toLow2UBytesArray()
        val tokenPayloadSize = (tokenPayloadBytes.size).toUInt().toLow2UBytesArray()
        val scheduleSize = (scheduleByte?.size ?: 0).toUInt().toLow2UBytesArray()
        // Each field comes after its size from toLow2UBytesArray; e.g. with no token and no
        // schedule the request is size(timestamp), timestamp, size 0, size 0.
        val array = timestampSize + timestamp + tokenPayloadSize + tokenPayloadBytes + scheduleSize
        if (scheduleByte != null) {
            return array + scheduleByte
        }
        return array
    }
    
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        // This throws before the try below, so a missing user ends the command with an exception
        // rather than an error result.
        val userId = userDao.getUser()?.userId
            ?: throw IllegalStateException("USER_ID_IS_EMPTY")
        
        logHelper.log("Checking token for charger id = ${context.chargerId}")
        // The literal "N/A" counts as no charger id, the same as null or empty.
        if (context.chargerId.isNullOrEmpty() || context.chargerId == "N/A") {
            throw IllegalStateException("GET_CHARGER_INFO_ERROR")
        }
        
        val userTokenForChargerEntity = withContext(Dispatchers.IO) {
            userTokensForChargerDao.findByChargerAndUser(context.chargerId, userId)
        }
        // True when there is no entity, its payload is null, or the payload is empty: null !=
        // false and true != false both give true.
        val needToCreateToken = userTokenForChargerEntity?.payload?.isEmpty() != false
        
        val scheduleForCharger = withContext(Dispatchers.IO) {
            userSchedulersForChargerDao.getScheduleForCharger(context.chargerId, userId)
        }
        
        // USER and ADMIN may go on only with a non-empty stored token; STORAGE always goes on.
        if ((context.mode == ServiceWorkMode.USER && !needToCreateToken) ||
            (context.mode == ServiceWorkMode.ADMIN && !needToCreateToken) ||
            context.mode == ServiceWorkMode.STORAGE
        ) {
            // allowed state
        } else {
            val message = when (context.mode) {
                ServiceWorkMode.USER -> if (needToCreateToken) "USER_TOKEN_IS_EMPTY" else "USER_SCHEDULE_IS_EMPTY"
                ServiceWorkMode.ADMIN -> "USER_TOKEN_IS_EMPTY"
                ServiceWorkMode.STORAGE -> "STORAGE_MODE_ERROR"
            }
            
            return error(context, message)
        }
        
        // createData reads both entities from the context, so they must be set before it runs.
        context.userTokenForChargerEntity = userTokenForChargerEntity
        context.userScheduleForChargerEntity = scheduleForCharger
        
        val data = createData(context)
        
        return try {
            val tlv = this.resolver.new(tag, data)
            // A timeout after 30000 ms throws TimeoutCancellationException, which the catch below
            // turns into an error result.
            val tlvWithResponse = withTimeout(30000L, SetAuthDoWorkTlvWithResponseClosure(this, context, tlv))
            
            // Response bytes: token, schedule, time and start charge statuses, then price data.
            val tlvInfo = tlvWithResponse.component1()
            logHelper.log("tlv.value = ${tlvInfo.value?.toHexString()}")
            // A null value makes !! throw, and a value that is too short makes indexing throw;
            // both end in the catch as an error.
            val tokenStatusByte = tlvInfo.value!![0]
            // Each status byte is looked up in the decode map of its own response tag; an unknown
            // byte gives null and an error with a null message.
            val tokenStatus = this.resolver.decodeMapForTag(TLVTag.SetTokenResponse)[tokenStatusByte.toInt()]
            logHelper.log("tokenStatusByte = $tokenStatusByte")
            // The token status passes on its exact message text, while the later statuses pass on
            // isSuccess.
            if (tokenStatus != null && tokenStatus.message == "TOKEN_ACCEPTED") {
                val scheduleStatusByte = tlvInfo.value!![1]
                val scheduleStatus = this.resolver.decodeMapForTag(TLVTag.SetScheduleResponse)[scheduleStatusByte.toInt()]
                logHelper.log("scheduleStatusByte = $scheduleStatusByte")
                if (scheduleStatus != null && scheduleStatus.isSuccess) {
                    val timeStatusByte = tlvInfo.value!![2]
                    val timeStatus = this.resolver.decodeMapForTag(TLVTag.SetUTCTimestampResponse)[timeStatusByte.toInt()]
                    logHelper.log("timeStatusByte = $timeStatusByte")
                    if (timeStatus != null && timeStatus.isSuccess) {
                        val startChargeStatus = tlvInfo.value!![3].toInt()
                        val startChargeStatusData = this.resolver.decodeMapForTag(TLVTag.SetStartChargingResponse)[startChargeStatus]
                        logHelper.log("startChargeStatusByte = ${startChargeStatus}")
                        
                        if (startChargeStatusData != null && startChargeStatusData.isSuccess) {
                            (context as StartChargeDefaultScenarioContext).apply {
                                isStopChargeRequired = false
                            }
                            
                            // Byte 4 is only logged; byte 5 is the unit, and the bytes from 6 up
                            // to the TLV length hold the price.
                            val scheduledPriceResponse = tlvInfo.value!![4]
                            val unit = tlvInfo.value!![5]
                            val pricePayload = tlvInfo.value!!.copyOfRange(6, tlvInfo.length.toInt())
                            // The first 8 price bytes are read as a big-endian double,
                            // ByteBuffer's default order; fewer than 8 bytes throw
                            // BufferUnderflowException and go to the catch. For example, length 14
                            // gives bytes 6 to 13, exactly one double.
                            val price = ByteBuffer.wrap(pricePayload.toByteArray()).asDoubleBuffer().get()
                            
                            logHelper.log("scheduledPriceResponse = $scheduledPriceResponse")
                            context.sendAnalytics("Charging started", logHelper::log, false)
                            AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.BeganSessionEvent())
                            
                            success {
                                this.unit = unit.toInt()
                                this.price = price
                                fwVersion = fwVersion
                                successResponses.add(tlvWithResponse)
                                // When testing the charger, the sent TLV is also kept on the
                                // result.
                                if (isChargerTesting) {
                                    chargerTestingPayload = tlv
                                }
                            }
                        } else if (ScenarioUtils.isStopChargeRequiredError(
                                startChargeStatusData?.message,
                                context,
                            )) {
                            (context as StartChargeDefaultScenarioContext).apply {
                                isStopChargeRequired = true
                            }
                            logHelper.log("Charger requires a stop charge.")
                            neutral {}
                        } else {
                            error(context, startChargeStatusData?.message)
                        }
                    } else {
                        error(context, timeStatus?.message)
                    }
                } else {
                    error(context, scheduleStatus?.message)
                }
            } else {
                error(context, tokenStatus?.message)
            }
        } catch (e: Exception) {
            // Real coroutine cancellation is rethrown so the caller's scope stops; only timeouts
            // and other failures become error results.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            Logger2.log("SetAuth FAILED. Error=${e.message}")
            logHelper.log("Error with SetAuth: ${e.message}")
            // For start-charge contexts, a failed exchange also marks quick charge as unavailable.
            if (context is StartChargeDefaultScenarioContext) {
                context.isQuickChargeAvailable = false
                Logger2.log("SetAuth FAILED. Error=${e.message}")
                error(context, e.message)
            } else {
                error(context, e.message)
            }
        }
    }
}
