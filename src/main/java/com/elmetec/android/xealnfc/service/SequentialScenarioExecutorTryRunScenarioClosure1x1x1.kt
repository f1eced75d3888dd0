/*
 * Coroutine block that ignores its scope and runs the given scenario on the executor until
 * runScenario returns.
 */
package com.elmetec.android.xealnfc.service

import com.elmetec.android.xealnfc.service.base.ServiceScenario

import kotlinx.coroutines.CoroutineScope

internal class SequentialScenarioExecutorTryRunScenarioClosure1x1x1(private val executor: SequentialScenarioExecutor, private val scenario: ServiceScenario) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(p1: CoroutineScope) {
    executor.runScenario(scenario)
  }
}
