/*
 * Handles a failed tap-to-pair scenario for the fragment. It records a tracking event, maps the
 * failure to a user-facing error through the view model's use case, and shows that error in an
 * alert dialog. When the activity is gone or the mapping gives no message, it logs an error
 * instead of showing anything.
 */
package app.elbetix

import app.events.DialogHelper
import logging.Logger2
import app.tracking.EventTracker
import app.tracking.TapToPairFailedEvent
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment

suspend fun TapToPairFailCoroutine(
    firmwarefragment: FirmwareTapToPairFragment,
    fail: ScenarioResult.Fail,
) {
    firmwarefragment.apply {
        EventTracker.track(TapToPairFailedEvent())
        val viewModel = this.viewModel
        val mappedError =
            viewModel.failureUseCase.executeAsCoroutine(fail, true)
        // The activity is read after the suspending call, it may have gone meanwhile
        val currentActivity = activity
        if (currentActivity != null && mappedError != null && mappedError?.message != null)
            DialogHelper.createDialog(
                context = currentActivity,
                title = mappedError?.title ?: context?.getString(R.string.error),
                message = mappedError?.message,
                positiveText = context?.getString(R.string.ok),
                onPositivePressed = null,
                negativeText = null,
                onNegativePressed = null,
                iconRes = com.elmetec.android.xealnfc.R.drawable.ic_icon_alert,

            ).show()
        else
            Logger2.logError(Throwable("Unable to map error in firmware tap to pair."))
    }
}
