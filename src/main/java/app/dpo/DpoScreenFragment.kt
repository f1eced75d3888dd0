// The base the power-grid test screen names: the app's fragment base with the navigation and error-dialog steps its
// subclass calls.
package app.dpo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.events.DialogHelper
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioExecutor
import com.elmetec.android.xealnfc.service.ScenarioResult
import ui.base.BaseFragment

/** The troubleshoot screen's name for the same base. */
typealias DpoFragment = DpoScreenFragment

open class DpoScreenFragment : BaseFragment() {

    /** Leaves this screen. */
    fun finish() {
        findNavController().popBackStack()
    }

    fun navigate(destination: Int) = findNavController().navigate(destination)

    fun enqueue(destination: Int, args: Bundle) = findNavController().navigate(destination, args)

    /** Notes a scenario event this screen answers with a dialog rather than a screen change. */
    fun ignoreEvent() = logHelper.debugFormatted("scenario failure")

    /** Shows the user error mapped from a failed scenario, as the map screen's failure collector does. */
    suspend fun listSplitScenarios(executor: ScenarioExecutor, failure: ScenarioResult.Fail, helper: GetScenarioFailureUserErrorUseCase) {
        val error = helper.executeAsCoroutine(failure, true)
        val activity = activity
        if (error?.message != null && activity != null) {
            DialogHelper.createDialog(activity, error.title, error.message, getString(R.string.ok), iconRes = error.icon).show()
        } else {
            logHelper.errorFormatted("Unable to map error to user error message - $failure")
        }
    }

    /** A generic error dialog; its button runs [onClose]. */
    fun showErrorDialog(fragment: Fragment, error: Any?, onClose: () -> Unit) {
        DialogHelper.createDialog(fragment.requireActivity(), fragment.getString(R.string.error), fragment.getString(R.string.error_generic),
            fragment.getString(R.string.ok), onPositivePressed = onClose).show()
    }
}
