/*
 * Success callback for a scenario step that applies the result to the shared context, records the
 * step as executed, and then emits a StepSuccess event on the executor's result flow.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

@Suppress("ObjectPropertyName")
internal class SequentialScenarioExecutorRunScenarioTimeMsClosure1x1(private val context: DefaultScenarioContext, private val step: ServiceStep, private val executor: SequentialScenarioExecutor, private val scenario: ServiceScenario) : suspend (CommandResult.Success) -> Unit {
  override suspend operator fun invoke(value: CommandResult.Success) {
    value.context(context)
    context.executedSteps.add(step)
          // The event is emitted last, so observers already find this step in executedSteps.
          executor._result.emit(ScenarioResult.StepSuccess(scenario, context, step))
  }
}
