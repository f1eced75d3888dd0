/*
 * Writes a Logger2 line for each scenario and command lifecycle callback, and also records a
 * scenario failure when a command throws. The failure record is sent from a coroutine launched in
 * the interceptor's own scope, so onException returns without waiting for it. Log lines name the
 * command or scenario by its simple class name and embed the context's string form.
 */
package com.elmetec.android.xealnfc.service.util

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import app.config.AppCoroutineDispatchers
import app.scenario.failure.RecordScenarioFailureUseCase
import app.scenario.failure.ScenarioFailureInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2

class CrashReporterInterceptor(
    private val dispatchers: AppCoroutineDispatchers,
    private val recordScenarioFailureUseCase: RecordScenarioFailureUseCase
) : ServiceInterceptor {

    /**
     * The SupervisorJob keeps one failed recording from cancelling the scope, so later failures
     * can still be recorded. The work runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    override fun beforeExecute(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        command: Executable
    ) {
        Logger2.log(
            "Executing ${command.javaClass.simpleName} in" +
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
        Logger2.log("Execution ${command.javaClass.simpleName} is successful. Updated context: $context")
    }

    override fun scenarioStarted(scenario: ServiceScenario) {
        Logger2.log(
            "Started new scenario ${scenario.javaClass.simpleName}" +
                    " with steps: ${scenario.configs.contentToString()}"
        )
    }

    override fun scenarioFinished(scenario: ServiceScenario) {
        Logger2.log(
            "Scenario ${scenario.javaClass.simpleName} successfully finished. Context: ${scenario.context}"
        )
    }

    override fun onException(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        e: Exception
    ) {
        Logger2.log(
            "Execution ${scenario.javaClass.simpleName} is failed. " +
                    "Context: $context Reason: $e."
        )
        // The scenario, the context and the exception are wrapped together in ScenarioFailureInfo.
        // noAlert is passed as true.
        scope.launch {
            recordScenarioFailureUseCase
                .executeAsCoroutine(
                    params = ScenarioFailureInfo(
                        serviceScenario = scenario,
                        context = context,
                        e = e
                    ),
                    noAlert = true
                )
        }
    }

    /**
     * Command errors are only logged here. Unlike onException, nothing is sent to the failure use
     * case.
     */
    override fun onError(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        result: CommandResult.Error
    ) {
        Logger2.log("Execution ${result.command.javaClass.simpleName} is failed. Error: ${result.errorMessage}")
    }
}
