/*
 * Runs ChargerInfoInnerCoroutine on the view model's IO dispatcher and suspends until its UI state
 * updates finish, adding no error handling of its own.
 */
package app.dpo

import com.elmetec.android.xealnfc.service.ScenarioResult
import kotlinx.coroutines.withContext

class ChargerInfoCoroutine(
    private val viewModel: MapConfigViewModel,
    private val scenarioResult: ScenarioResult
) {
    suspend fun run() {
        withContext(viewModel.appCoroutineDispatchers.io) {
            ChargerInfoInnerCoroutine(
                viewModel = viewModel,
                scenarioResult = scenarioResult
            ).run()
        }
    }

}
