/*
 * Sends the initial setup password from the shared scenario context to the charger as one TLV
 * command and records the reply. The payload is built and sent through requestAndParse, and the
 * resolver then checks the reply against the response tag.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import com.elmetec.android.xealnfc.service.tlv.toUByteArray
import logging.LogHelper

internal class SetInitialSetupPassword(
    logHelper: LogHelper
) : TLVCommand(
    logHelper,
    tag = TLVTag.SendInitialSetupPasswordFromPhone,
    responseTag = TLVTag.SendInitialSetupPasswordFromPhoneResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try send initial password")

        // A blank password ends the command with an error before anything is sent.
        if (context.initialPassword.isBlank()) return error(context, "Provide initial password first")

        val data = context.initialPassword.toUByteArray()
        // The password is sent prefixed by its length in a single byte
        val lengthArray = ubyteArrayOf(data.size.toUByte())

        // Example: a 6-byte password gives the payload 0x06 followed by those six bytes.
        val commandBytes = resolver.new(tag, lengthArray + data)

        requestAndParse(context, commandBytes)

        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }

        return success {
            successResponses.add(tlvWithResponse)
        }
    }
}
