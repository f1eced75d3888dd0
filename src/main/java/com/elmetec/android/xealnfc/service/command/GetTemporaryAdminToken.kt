/*
 * Fetches a temporary mobile admin token from the charger over TLV, stores it for the current user
 * and charger, and reads it back to confirm the stored copy matches before marking the charger
 * tested. The request is sent and parsed first; then the response TLV is checked under
 * responseTag, with analytics sent through the context. Each failure returns an error built from a
 * decodeMap entry.
 */
package com.elmetec.android.xealnfc.service.command

import app.config.AppCoroutineDispatchers
import app.data.dao.ChargerTestingRepository
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import app.model.ChargerAccessType
import app.model.UserTokenForChargerEntity
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceTemporaryMobileAdminToken
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetTemporaryAdminToken(
    logHelper: LogHelper,
    private val userDao: UserDao,
    private val userTokensForChargerDao: UserTokensForChargerDao,
    private val adminChargersDao: ChargerTestingRepository,
    private val dispatchers: AppCoroutineDispatchers,
) : TLVCommand(logHelper, TLVTag.GetTemporaryMobileAdminToken, TLVTag.GetTemporaryMobileAdminTokenResponse) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        LogHelper.debugFormatted(logHelper, "Try get temporary mobile admin token")
        val request = resolver.new(tag, null)
        requestAndParse(context, request)

        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }
        val (tlv, _) = tlvWithResponse

        val temporaryMobileAdminToken = ServiceTemporaryMobileAdminToken()

        // Byte 1 of the response value is read as an unsigned length, and the token is the bytes
        // that follow it. For example, if byte 1 is 0x05, len is 5 and data is bytes 2 to 6.
        // copyOfRange throws if the value is shorter than 2 + len.
        temporaryMobileAdminToken.len = tlv.value!!.copyOfRange(1, 2)[0].toUByte().toInt()
        temporaryMobileAdminToken.data = tlv.value!!.copyOfRange(2, 2 + temporaryMobileAdminToken.len)

        if (temporaryMobileAdminToken.len == 0) {
            // The message is looked up by key 1 in decodeMap and is null if that key has no entry.
            // The same lookup happens with keys 4, 3 and 2 below.
            return error(context, decodeMap[1]?.message)
        }

        val user = userDao.getUser()
        val userId = user?.userId

        if (userId == null) {
            return error(context, decodeMap[4]?.message)
        }

        withContext(dispatchers.io) {
            val chargerId = context.chargerId
            // Local wall-clock time: UTC millis shifted by the raw zone offset and, when active, the DST savings
            val calendar = Calendar.getInstance()
            // For example, in a zone with a raw offset of 3,600,000 ms, during DST with dstSavings
            // of 3,600,000, the sum is UTC + 7,200,000 before the 1,000,000 ms is added.
            val localTimeMillis = calendar.timeInMillis + calendar.timeZone.rawOffset
            val dstOffset = if (calendar.get(Calendar.DST_OFFSET) != 0) calendar.timeZone.dstSavings else 0
            val expiration = localTimeMillis + dstOffset + 1000000L
            userTokensForChargerDao.insertOrUpdate(
                UserTokenForChargerEntity(
                    -1,
                    userId,
                    chargerId,
                    expiration,
                    temporaryMobileAdminToken.data.toByteArray(),
                    ChargerAccessType.SHARE_OPEN,
                    false
                )
            )
        }

        // The row just inserted is read back, outside the io dispatcher, so that its payload can
        // be compared with the received token.
        val userTokenForChargerEntity = userTokensForChargerDao.findByChargerAndUser(
            chargerId = context.chargerId,
            userId = userId
        )

        if (userTokenForChargerEntity == null) {
            return error(context, decodeMap[3]?.message)
        }

        val rememberedTokenCorrect = userTokenForChargerEntity.payload.contentEquals(
            temporaryMobileAdminToken.data.toByteArray())
        if (rememberedTokenCorrect) {
            // The charger is recorded as tested for the selected location only after the stored
            // payload matches the token byte for byte.
            adminChargersDao.markTested(context.chargerId, context.selectedLocationId)
            LogHelper.debugFormatted(logHelper, "All Ok, go to the next step")
            return success { successResponses.add(tlvWithResponse) }
        } else {
            return error(context, decodeMap[2]?.message)
        }
    }
}
