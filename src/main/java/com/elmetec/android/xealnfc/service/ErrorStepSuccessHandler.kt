/*
 * Success callback for an on-error step that applies the command result to the shared scenario
 * context and then records that step as executed.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

internal class ErrorStepSuccessHandler(private val context: DefaultScenarioContext, private val errorStep: ServiceStep) : suspend (CommandResult.Success) -> Unit {
  override suspend operator fun invoke(value: CommandResult.Success) {
    value.context(context)
    context.executedSteps.add(errorStep)
  }
}
