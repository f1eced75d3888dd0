/*
 * Reports a failed scenario: it records an error-screen analytics event, asks the view model's
 * executor to resolve the failure into output that carries a message, and shows that message in an
 * error dialog.
 */
package app.commissioning

import analytics.events.ScreenEventMapper
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.service.util.ScenarioUtils
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import dialogs.showDialog

/**
 * Resolve the failure into an error message and, if there is one, show it in a dialog.
 */
internal suspend fun showScenarioErrorIfAnySuspending(
    fail: ScenarioResult.Fail,
    fragment: NfcCommissioningFragment,
) {
    ScenarioUtils.isCustomisedError(fail)
    AnalyticsDispatcher.onResult(ScreenEventMapper.HomeScreenEvent.HomeErrorScreenEvent())

    // Show the error message to user
    val output =
        fragment
            .getViewModel()
            .executor.executeAsCoroutine(
                request = fail,
                preferFreshData = true,
            )
    // A null output or a null message means no dialog is shown.
    val message: String? = output?.message

    if (message != null) {
        // If the fragment has no activity, the dialog is skipped; a missing context only leaves
        // the title and button text null.
        fragment.activity?.showDialog(
            title = fragment.context?.getString(R.string.error_title),
            message = message,
            btnOkStr = fragment.context?.getString(R.string.ok),
            iconResId = R.drawable.avd_error_to_check,
        )
    }
}
