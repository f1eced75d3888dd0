/*
 * Logs each lifecycle callback of scenario execution at info level through the injected LogHelper.
 * This covers scenario start with its configured steps, each command before and after it runs,
 * command errors, exceptions and scenario completion. It records nothing else.
 */
package com.elmetec.android.xealnfc.service.util

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import logging.LogHelper

class ExecutorLogInterceptor(
    private val logHelper: LogHelper
) : ServiceInterceptor {

    /**
     * The tag is set on the injected helper at construction, before any callback logs, so the
     * messages below carry it unless the helper's tag is changed elsewhere.
     */
    init {
        logHelper.setTag(tag = "[ExecutorLogInterceptor]")
    }

    override fun beforeExecute(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        command: Executable
    ) {
        LogHelper.logInfoDefault(logHelper,
            log = "Executing ${command.javaClass.simpleName} in" +
                    " ${scenario.javaClass.simpleName} scenario... " +
                    "Execution context $context"
        )
    }

    override fun afterExecute(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        command: Executable,
        result: CommandResult.Success
    ) {
        LogHelper.logInfoDefault(logHelper,
            log = "Execution ${command.javaClass.simpleName} is successful." +
                    " Updated context: $context"
        )
    }

    override fun scenarioStarted(scenario: ServiceScenario) {
        // contentToString lists the elements of configs rather than printing the array's identity
        // string.
        LogHelper.logInfoDefault(logHelper,
            log = "Started new scenario ${scenario.javaClass.simpleName}" +
                    " with steps: ${scenario.configs.contentToString()}"
        )
    }

    override fun scenarioFinished(scenario: ServiceScenario) {
        LogHelper.logInfoDefault(logHelper,
            log = "Scenario ${scenario.javaClass.simpleName} " +
                    "successfully finished. Context: ${scenario.context}"
        )
    }

    override fun onException(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        e: Exception
    ) {
        // Exceptions are logged at the same info level as successful steps, not at an error level.
        LogHelper.logInfoDefault(logHelper,
            log = "Execution ${scenario.javaClass.simpleName} is failed. " +
                    "Context: $context Reason: $e."
        )
    }

    override fun onError(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        result: CommandResult.Error
    ) {
        LogHelper.logInfoDefault(logHelper,
            log = "Execution ${result.command.javaClass.simpleName} " +
                    "is failed. Error: ${result.errorMessage}"
        )
    }
}
