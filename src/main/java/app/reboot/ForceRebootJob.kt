/*
 * Runs the emergency reboot scenario on the view model's executor, passing the use case's result
 * as the administration flag, with null read as false.
 */
package app.reboot

import com.elmetec.android.xealnfc.service.scenario.RebootEmergencyScenario

class ForceRebootJob(
    private val viewModel: RebootViewModel,
) {
    suspend fun run() {

        with(viewModel) {
            val isAdministration = confirmationRepository.executeAsCoroutine(Unit, true) ?: false
            RebootEmergencyScenario(isAdministration).run {
                scenarioExecutor.execute(
                    scenario = this,
                )
            }
        }
    }
}
