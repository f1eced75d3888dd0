/*
 * Hands a new CancelAsyncConnectionScenario to the view model's executor whenever run is called.
 */
package app.ui.hilt

import com.elmetec.android.xealnfc.service.scenario.CancelAsyncConnectionScenario

class CancelChargingCoroutine(
    private val viewModel: ReadyToChargeViewModel
) {
    suspend fun run() {
        val scenario = CancelAsyncConnectionScenario()
        viewModel.executor.execute(scenario)
    }
}
