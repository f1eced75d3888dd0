/*
 * Sets the result's work mode to the value given at construction; it does no I/O and always
 * returns success.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceWorkMode
import logging.LogHelper

class SetWorkMode(
    logHelper: LogHelper,
    private val workMode: ServiceWorkMode
) :
    Executable(logHelper) {

    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        return success {
            mode = workMode
        }
    }
}
