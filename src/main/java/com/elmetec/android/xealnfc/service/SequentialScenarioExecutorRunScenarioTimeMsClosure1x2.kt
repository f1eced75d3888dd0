/*
 * Error callback for a scenario step; the on-error steps run through the executor with the same
 * shared context.
 */
package com.elmetec.android.xealnfc.service

import logging.LogHelper

import com.elmetec.android.xealnfc.service.base.ExecutionConfigProperties
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

// Unless the failed step may fail, runs each distinct on-error step of the scenario and then rethrows the failure.
@Suppress("ObjectPropertyName")
internal class SequentialScenarioExecutorRunScenarioTimeMsClosure1x2(private val context: DefaultScenarioContext, private val config: ExecutionConfigProperties, private val executor: SequentialScenarioExecutor, private val scenario: ServiceScenario, private val step: ServiceStep) : suspend (CommandResult.Error) -> Unit {
  override suspend operator fun invoke(value: CommandResult.Error) {
            // The failed step is recorded before the optional check, so it appears in
            // executedSteps on both paths.
            context.executedSteps.add(step)
            if (this.config.optionallySuccessful) {
                LogHelper.errorFormatted(
                  executor.logHelper, "Error on optionally successful step! Continuing with execution. Error=$value"
                )
              return
            }
            // All scenario configs are resolved against the current context, only those marked
            // executeOnError are kept, and only the first one per step name, so a step listed
            // twice runs once.
            val secondaryProperties: List<ExecutionConfigProperties> = scenario.configs.map {
              executor.configResolver.resolve(it, context)
            }.filter {
              it.executeOnError == true
            }.distinctBy {
              it.step.name
            }
          // Uses the error's own exception when there is one, otherwise wraps the error message,
          // so one throwable serves both throw sites.
          val throwable: Exception = value.reason ?: IllegalStateException(value.errorMessage)
            // With no on-error steps, the failure is thrown at once.
            if (secondaryProperties.isNullOrEmpty()) {
                throw throwable
            }
            // On-error steps run in list order; an error from one of them is turned by
            // ErrorRethrower into the original failure, not that step's own error.
            for (sp in secondaryProperties) {
              executor.execute(
                step = sp.step, scenario = scenario, context = context, onSuccess = ErrorStepSuccessHandler(
                  context, sp.step
                ), onError = ErrorRethrower(throwable), properties = sp
              )
            }
            // This callback never returns normally for a step that is not optionally successful.
            throw throwable
  }
}
