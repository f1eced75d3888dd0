/*
 * Scenario step that does not query the injected use case and always reports no speed options: it
 * logs that fact and returns a success whose context update sets speedOptionsAvailableForCharger
 * to false.
 */
package com.elmetec.android.xealnfc.service.command

import logging.LogHelper
import usecase.charging.IsHaveChargerSpeedOptionsUseCase
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

class CheckSpeedOptionsAvailableForCharger(
    private val isHaveChargerSpeedOptionsUseCase: IsHaveChargerSpeedOptionsUseCase,
    logHelper: LogHelper,
) : Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        logHelper.log("CheckSpeedOptionsAvailableForCharger ALWAYS SET TO FALSE")
        return success {
            speedOptionsAvailableForCharger = false
        }
    }
}
