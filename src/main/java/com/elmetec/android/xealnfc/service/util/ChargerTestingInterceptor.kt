/*
 * Keeps a charger-test log in the state held by the injected MessageQueueHolder. When a
 * ChargerTestingScenario starts, the log is reset. After each successful command, and on each
 * command error, an entry is recorded for the last executed step, provided the context reports
 * charger testing. Successful entries carry the context's testing payload, while failed ones carry
 * no payload and the error message instead. The before-execute, finish and exception callbacks do
 * nothing, so a thrown exception adds no log entry.
 */
package com.elmetec.android.xealnfc.service.util

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.command.Executable
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.ChargerTestingScenario
import java.util.concurrent.ConcurrentLinkedQueue
import logging.MessageQueueHolder

class ChargerTestingInterceptor(
    private val chargeTestLogHelper: MessageQueueHolder
) : ServiceInterceptor {

    override fun beforeExecute(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        command: Executable
    ) {
    }

    override fun afterExecute(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        command: Executable,
        result: CommandResult.Success
    ) {
        if (context.isChargerTesting) {
            // The step name comes from the last of executedSteps, and last() throws if that list
            // is empty. testingMode is the simple class name of the current mode object.
            chargeTestLogHelper.state.record(
                stepName = context.executedSteps.last().name,
                chargerId = context.chargerId,
                payload = context.chargerTestingPayload,
                isSuccess = true,
                errorDescription = "",
                testingMode = context.chargerTestingMode::class.simpleName.toString(),
                locationId = context.selectedLocationId
            )
        }
    }

    override fun scenarioStarted(scenario: ServiceScenario) {
        if (scenario is ChargerTestingScenario) {
            // Start a fresh charger test log
            val state = chargeTestLogHelper.state
            // A new queue replaces the old one rather than clearing it. The start time, charger
            // and location fields go back to zero and empty strings.
            state.entries = ConcurrentLinkedQueue()
            state.startTime = 0L
            state.chargerId = ""
            state.locationId = ""
        }
    }

    override fun scenarioFinished(scenario: ServiceScenario) {
    }

    override fun onError(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        result: CommandResult.Error
    ) {
        if (context.isChargerTesting) {
            // A null error message is stored as an empty description.
            chargeTestLogHelper.state.record(
                stepName = context.executedSteps.last().name,
                chargerId = context.chargerId,
                payload = null,
                isSuccess = false,
                errorDescription = result.errorMessage ?: "",
                testingMode = context.chargerTestingMode::class.simpleName.toString(),
                locationId = context.selectedLocationId
            )
        }
    }

    override fun onException(
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        e: Exception
    ) {
    }
}
