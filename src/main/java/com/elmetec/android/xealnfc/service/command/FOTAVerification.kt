/*
 * Sends the token that the stored user holds for the current charger to the verification
 * characteristic. The charger id, the user and a non-empty payload are checked in turn, and any
 * failure returns an error result before anything is written over BLE.
 */
package com.elmetec.android.xealnfc.service.command

import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import com.elmetec.android.xealnfc.service.ble.BleCharacteristics
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class FOTAVerification(
    logHelper: LogHelper,
    private val userDao: UserDao,
    private val userTokensForChargerDao: UserTokensForChargerDao
) : FOTACommand(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("Try FOTA verification")
        // "N/A" is treated like an empty id, so no token lookup runs for it.
        if (context.chargerId.isEmpty() || context.chargerId == "N/A") {
            return error(context, "Initialize charger id first")
        }
        val userId = userDao.getUser()?.userId ?: return error(context, "User not found")
        val payload = userTokensForChargerDao
            .findByChargerAndUser(context.chargerId, userId)
            ?.payload
        if (payload == null || payload.isEmpty()) {
            return error(context, "Token payload not found")
        }
        write(context, BleCharacteristics.verification, payload.toUByteArray())

        return success { }
    }
}
