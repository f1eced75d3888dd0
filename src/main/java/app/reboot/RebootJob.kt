/*
 * Starts the regular reboot scenario on the shared executor, using the use case's result as the
 * administration flag and false when it is null.
 */
package app.reboot

import com.elmetec.android.xealnfc.service.scenario.RebootScenario

class RebootJob(
    private val viewModel: RebootViewModel,
) {

    suspend fun run() {
        with(viewModel) {
            val isAdministration = confirmationRepository.executeAsCoroutine(Unit, true) ?: false
            RebootScenario(isAdministration).run {
                scenarioExecutor.execute(this)
            }
        }
    }
}
