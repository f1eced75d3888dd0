/*
 * Builds a SetTimeScenario from the scenarioRepository use case's Boolean, using false when it
 * returns null, and runs it on the view model's executor.
 */
package settime

import com.elmetec.android.xealnfc.service.scenario.SetTimeScenario

class SetTimeExecutionLambda(
    private val viewModel: SetTimeViewModel,
) {

    suspend operator fun invoke() {
        val executor = viewModel.scenarioExecutor
        val scenario = SetTimeScenario(
            viewModel.scenarioRepository.executeAsCoroutine(Unit, true) ?: false
        )
        executor.execute(scenario, true)
    }
}
