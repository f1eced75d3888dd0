package app.elbetix

import analytics.events.AnalyticsEvent
import app.events.DialogHelper
import app.logging.Logger2
import app.tracking.EventTracker
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.ScenarioResult
import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment

suspend fun TapToPairFailCoroutine(
    firmwarefragment: FirmwareTapToPairFragment,
    fail: ScenarioResult.Fail,
) {
    firmwarefragment.apply {
        // The failure is tracked before mapping, so it is counted even when no dialog can be
        // shown.
        EventTracker.track(AnalyticsEvent.FirmwareUpdate.TapToPairFailed())
        val viewModel = this.viewModel.value
        val mappedError =
            viewModel.failureUseCase.executeAsCoroutine(fail, addDefaultTitle = true)
        // The activity is read after the suspending call, it may have gone meanwhile
        val currentActivity = activity
        // A dialog needs a live activity and a mapped error with a message; otherwise the failure
        // is only logged.
        if (currentActivity != null && mappedError != null && mappedError?.message != null)
            DialogHelper.showDialog(
                activity = currentActivity,
                title = mappedError?.title ?: context?.getString(R.string.error),
                message = mappedError?.message,
                confirmLabel = context?.getString(R.string.ok),
                positiveButtonAction = null,
                negativeButtonLabel = null,
                negativeButtonAction = null,
                imageId = com.elmetec.android.xealnfc.R.drawable.ic_icon_alert,

            )
        else
            Logger2.logException(Throwable("Unable to map error in firmware tap to pair."))
    }
}
