/*
 * Declares the callbacks an interceptor implements to observe a ServiceScenario. Command callbacks
 * get the scenario, its context and the Executable. Failures come in two ways: a returned
 * CommandResult.Error goes to onError, and a thrown Exception goes to onException. scenarioStarted
 * and scenarioFinished take only the scenario.
 */
package com.elmetec.android.xealnfc.service.util

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * Type for interceptors notified around commands and events in [ServiceScenario].
 */
public interface ServiceInterceptor {

    public fun beforeExecute(
        serviceScenario: ServiceScenario,
        scenarioContext: DefaultScenarioContext,
        command: Executable
    )

    /**
     * Gets only a Success result; an error result goes to onError instead.
     */
    public fun afterExecute(
        serviceScenario: ServiceScenario,
        scenarioContext: DefaultScenarioContext,
        command: Executable,
        result: CommandResult.Success
    )

    /**
     * No command is passed, so an implementation that needs it must keep it from beforeExecute.
     */
    public fun onError(
        serviceScenario: ServiceScenario,
        scenarioContext: DefaultScenarioContext,
        result: CommandResult.Error
    )

    public fun onException(
        serviceScenario: ServiceScenario,
        scenarioContext: DefaultScenarioContext,
        exception: Exception
    )

    public fun scenarioStarted(serviceScenario: ServiceScenario)

    public fun scenarioFinished(serviceScenario: ServiceScenario)
}
