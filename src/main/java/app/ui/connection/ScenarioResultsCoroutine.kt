/*
 * Maps each scenario result from the scan fragment's scenario executor to a title string and
 * passes it to the scan view model. The collection runs inside repeatOnLifecycle on the fragment's
 * view lifecycle. It starts when the view reaches STARTED, is cancelled when the view drops below
 * STARTED, and starts again on the next start. collect() suspends until that lifecycle is
 * destroyed.
 */
package app.ui.connection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.CommissioningScenario
import com.elmetec.android.xealnfc.service.scenario.GetLedgerRecordsForServerScenario
import com.elmetec.android.xealnfc.service.scenario.GetLogsScenario
import com.elmetec.android.xealnfc.service.scenario.NorviRiaScenario
import com.elmetec.android.xealnfc.service.scenario.RebootEmergencyScenario
import com.elmetec.android.xealnfc.service.scenario.RebootScenario
import com.elmetec.android.xealnfc.service.scenario.SetTimeScenario
import com.elmetec.android.xealnfc.ui.scan.ScanFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * While the fragment's view is started, collects the results of the fragment's scenario executor
 * and updates the title of the scan view model with a label for the kind of scenario, or null
 * for any other scenario.
 */
class ScenarioResultsCoroutine(private val fragment: ScanFragment) {

    suspend fun collect() {
        // STARTED, not RESUMED, keeps titles updating while the view is visible but not in the
        // foreground.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.apply {
                // Captured once per lifecycle restart, so an executor assigned to the fragment
                // later is used only after the next STARTED entry.
                val scenarioExecutor = scenarioExecutor

                scenarioExecutor.result
                    .collect(object : FlowCollector<ScenarioResult> {
                        override suspend fun emit(value: ScenarioResult) {
                            // Matches on runtime type in order, so the first matching branch wins
                            // and any other scenario gives null.
                            val title = when (value.scenario) {
                                is NorviRiaScenario -> getString(2132018309)
                                is CommissioningScenario -> getString(2132017391)
                                is SetTimeScenario -> getString(2132018405)
                                is RebootScenario -> getString(2132018320)
                                is RebootEmergencyScenario -> getString(2132017696)
                                is GetLogsScenario -> getString(2132017713)
                                is GetLedgerRecordsForServerScenario -> getString(2132017531)
                                else -> null
                            }

                            // Null is forwarded too, so updateTitle is called for every result,
                            // not only for the listed scenarios.
                            scanViewModel.updateTitle(title)
                        }
                    })
            }
        }
    }
}
