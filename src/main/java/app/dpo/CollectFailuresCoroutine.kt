/*
 * Turns failures of the central-charger scenario into a dialog, but only while the fragment's view
 * is at least STARTED. repeatOnLifecycle restarts collection of the scenario results whenever the
 * view returns to STARTED, and it cancels collection when the view drops below that state.
 * fragment.helper maps each such failure to a user-facing message, and a failure that yields no
 * message is logged instead.
 */
package app.dpo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.events.DialogHelper
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.scenario.AdminSetCentralChargerScenario
import com.elmetec.android.xealnfc.ui.dpo.TestNetworkFragment
import logging.Logger2

class CollectFailuresCoroutine(fragment: TestNetworkFragment) {
    private val fragment = fragment

    /**
     * Suspends until the view lifecycle is destroyed, so callers launch it in a coroutine of its
     * own.
     */
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.scenarioExecutor.result.collect {
                if(it is ScenarioResult.Fail && it.scenario is AdminSetCentralChargerScenario){
                    // Now we have to map the error code to a user helpful message.
                    val userError = fragment.helper.executeAsCoroutine(it, true)
                    // Requires both a message and an attached activity, because requireActivity
                    // would throw on a detached fragment.
                    if(userError?.message != null && fragment.activity != null){
                        DialogHelper.showDialog(fragment.requireActivity(), userError.title, userError.message, fragment.context?.getString(R.string.dialog_ok),null,null,null,userError.icon)
                    } else {
                        // No user friendly message could be shown - report it
                        Logger2.logError(Throwable("Unable to map error to user error message - $it"))
                    }
                }

            }
        }
    }
}
