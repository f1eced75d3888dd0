/*
 * Turns a caller-supplied predicate on the scenario context into a command result. The predicate
 * returning true gives success, and false gives an error with a fixed message.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class CheckRequiredCondition(
    logHelper: LogHelper,
    private val required: (DefaultScenarioContext) -> Boolean
) : Executable(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        return if (required.invoke(context)) {
            success()
        } else {
            error(context, "Required condition is not met")
        }
    }
}
