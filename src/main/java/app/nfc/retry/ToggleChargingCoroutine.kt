/*
 * Runs one charging scenario: true tries to start charging and false requests a driver stop, and
 * the call suspends until execute returns.
 */
package app.nfc.retry

import com.elmetec.android.xealnfc.service.scenario.DriverStopChargeScenario
import com.elmetec.android.xealnfc.service.scenario.TryStartChargeScenario

class ToggleChargingCoroutine(
    private val enableCharging: Boolean,
    private val viewModel: NfcConnectionRetryAlertViewModel
) {

    suspend operator fun invoke() {
        if (enableCharging) {
            viewModel.scenarioExecutor.execute(TryStartChargeScenario(false))
        } else {
            viewModel.scenarioExecutor.execute(DriverStopChargeScenario(null, false))
        }
    }

}
