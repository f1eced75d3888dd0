/*
 * Writes the user token held in the scenario context to the charger under the SetToken tag and
 * checks the SetTokenResponse. If the token entity is null, or its payload is null or empty, the
 * command returns USER_TOKEN_IS_EMPTY before anything is sent. On success the response pair is
 * stored, and in charger-testing runs the request TLV is stored too.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

class SetUserToken(logHelper: LogHelper) :
    TLVCommand(logHelper, TLVTag.SetToken, TLVTag.SetTokenResponse) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val userOfflineTokenEntity = context.userTokenForChargerEntity
        logHelper.log("Try set the User Token to HW: $userOfflineTokenEntity")
        if (userOfflineTokenEntity == null) {
            return error(context, "USER_TOKEN_IS_EMPTY")
        } else {
            val payload = userOfflineTokenEntity.payload
            if (payload == null || payload.isEmpty()) {
                return error(context, "USER_TOKEN_IS_EMPTY")
            }
            payload?.let { tokenPayload ->
                val requestTLV = resolver.new(
                    tag,
                    tokenPayload.copyOf().toUByteArray()
                )
                requestAndParse(context, requestTLV)
                // checkResponse runs only after requestAndParse has exchanged the request.
                val tlvWithResponse = resolver.checkResponse(responseTag) {
                    context.sendAnalytics(it, logHelper::log)
                }
                return success {
                    successResponses.add(tlvWithResponse)
                    if (isChargerTesting) {
                        chargerTestingPayload = requestTLV
                    }
                }
            } ?: return error(context, "userOfflineTokenEntity.payload is Empty")

        }
    }

}
