/*
 * Writes the user's charger schedule from the scenario context to the hardware as a TLV command
 * and records the response. The schedule bytes are framed, sent through requestAndParse, then
 * checked against the response tag.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.tlv.TLVTag
import logging.LogHelper

internal class SetSchedule(
    logHelper: LogHelper
) : TLVCommand(
    logHelper,
    tag = TLVTag.SetSchedule,
    responseTag = TLVTag.SetScheduleResponse
) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val schedule = context.userScheduleForChargerEntity

        logHelper.log("Try set the User Schedule to HW: $schedule")

        // A missing entity or missing schedule bytes each end the command with the same error
        // before anything is sent.
        if (schedule == null) return error(context, "userOfflineSchedulesEntity.schedule is Empty")

        if (schedule.schedule == null) {
            return error(context, "userOfflineSchedulesEntity.schedule is Empty")
        }

        val scheduleByteArray = resolver.new(tag, schedule.schedule!!.toUByteArray())

        requestAndParse(context, scheduleByteArray)

        val tlvWithResponse = resolver.checkResponse(responseTag) {
            context.sendAnalytics(it, logHelper::log)
        }

        return success {
            successResponses.add(tlvWithResponse)
            // In charger-testing mode, the sent command bytes are also kept as the testing
            // payload.
            if (isChargerTesting) {
                chargerTestingPayload = scheduleByteArray
            }
        }
    }

}
