/*
 * Asks the charger for its identifier over TLV and decides whether the session may go on. The
 * response's first byte is a status and its second an availability code, and a zero status also
 * carries an ASCII charger ID, which is saved on the scenario context. Outside a master-key
 * scenario, a failed availability state ends with an error, and so does a missing ID. Otherwise
 * the stored user and that user's token for this charger (and in USER mode its schedule) are
 * loaded on the IO dispatcher into the context. USER and ADMIN modes then need a non-empty token,
 * while STORAGE mode succeeds once a user is found.
 */
package com.elmetec.android.xealnfc.service.command

import logging.Logger2
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import com.elmetec.android.xealnfc.service.scenario.MasterKeyScenario
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toASCIIString
import app.config.AppCoroutineDispatchers
import app.data.dao.UserDao
import app.data.dao.UserScheduleDao
import app.data.dao.UserTokensForChargerDao
import kotlinx.coroutines.withContext
import logging.LogHelper

/**
 * Command for get charger ID
 */
class GetChargerId(
    logHelper: LogHelper,
    private val userDao: UserDao,
    private val userTokensForChargerDao: UserTokensForChargerDao,
    private val userSchedulersForChargerDao: UserScheduleDao,
    private val dispatchers: AppCoroutineDispatchers,
) : TLVCommand(
    logHelper = logHelper,
    tag = TLVTag.GetChargerID,
    responseTag = TLVTag.GetChargerIDResponse,
) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try get CHARGER ID")

        val request = resolver.new(tag, null)
        // The exchange happens here, before the response is checked below.
        requestAndParse(context, request)

        logHelper.log("Try check CHARGER ID")

        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }

        val (tlv, _) = tlvWithResponse

        // The first value byte is the status, the second one the availability state code
        val status = tlv.value!![0]
        // This byte is used as a map key, so value bytes [0, 2, ...] give status 0 and
        // availability entry 2.
        val availabilityIndex = tlv.value!![1].toInt()

        val availabilityTag = TLVTag.GetAvailabilityStateResponse
        // The lookup can yield null for an unknown index, which leaves isSuccess null and counts
        // as failure below.
        var response = resolver.decodeMapForTag(
            availabilityTag,
            context.mode == ServiceWorkMode.ADMIN || context.mode == ServiceWorkMode.STORAGE
        )[availabilityIndex]

        val isSuccess = response?.isSuccess

        // With status 0 the charger ID follows the two leading bytes
        val chargerId = if (status == 0.toUByte()) {
            // The slice skips the two leading bytes and the final byte, so with a length of 10,
            // bytes 2 through 8 form the ID.
            tlv.value!!.copyOfRange(2, tlv.length.toInt() - 1).toASCIIString()
        } else null

        if (chargerId != null) {
            context.chargerId = chargerId
        }

        // Master-key scenarios go on despite a failed availability state, and for other scenarios
        // the message is decoded again without the mode flag.
        if (isSuccess != true && context.scenario !is MasterKeyScenario) {
            response = resolver.decodeMapForTag(availabilityTag)[availabilityIndex]

            return error(
                context,
                response?.message
            )
        } else if (chargerId.isNullOrEmpty()) {
            // Entry 1 of this command's own map gives the message for a missing or empty ID.
            response = decodeMap[1]
            return error(
                context,
                response?.message
            )
        } else {

            // DAO reads run on the IO dispatcher, and with no stored user the method ends with the
            // error at the bottom.
            val userId = withContext(dispatchers.io) { userDao.getUser()?.userId }

            if (userId != null) {
                val userTokenForCharger = withContext(dispatchers.io) {
                    userTokensForChargerDao.findByChargerAndUser(
                        chargerId,
                        userId
                    )
                }

                // This is assigned even when null, which replaces any earlier value.
                context.userTokenForChargerEntity = userTokenForCharger

                Logger2.log("userTokenForChargerEntity: $userTokenForCharger")

                if (context.mode == ServiceWorkMode.USER) {
                    val userScheduleForCharger = withContext(dispatchers.io) {
                        userSchedulersForChargerDao.getScheduleForCharger(
                            chargerId,
                            userId
                        )
                    }

                    context.userScheduleForChargerEntity = userScheduleForCharger

                    Logger2.log("userScheduleForChargerEntity: $userScheduleForCharger")
                }

                // A token whose payload is empty counts as absent.
                val hasToken = userTokenForCharger?.payload?.isNotEmpty() == true

                val result = when {
                    context.mode == ServiceWorkMode.USER && hasToken ||
                        context.mode == ServiceWorkMode.ADMIN && hasToken ||
                        context.mode == ServiceWorkMode.STORAGE -> {
                        success {
                            successResponses.add(tlvWithResponse)
                            // In charger-testing runs, the raw request is also kept as the testing
                            // payload.
                            if (isChargerTesting) {
                                chargerTestingPayload = request
                            }
                        }
                    }

                    else -> {
                        error(
                            context,
                            when (context.mode) {
                                ServiceWorkMode.USER -> "USER_${if (hasToken) "SCHEDULE" else "TOKEN"}_IS_EMPTY"
                                ServiceWorkMode.ADMIN -> "USER_TOKEN_IS_EMPTY"
                                ServiceWorkMode.STORAGE -> "STORAGE_MODE_ERROR"
                            }
                        )
                    }
                }

                return result
            } else {
                // With no stored user, entry 3 of the charger-ID response map supplies the
                // message.
                val userResponse = resolver.decodeMapForTag(TLVTag.GetChargerIDResponse)[3]
                return error(
                    context,
                    userResponse?.message,
                )
            }
        }
    }
}
