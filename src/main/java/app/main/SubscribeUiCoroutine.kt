/*
 * Turns UI events from the activity into screen actions while it is resumed. A StateFlags event
 * opens the charging host with its enabled flag and mode as arguments. An EmptyMarker event shows
 * the recent-session popup unless one is already in the fragment manager.
 */
package app.main

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.selneViaSession.SelneViaSessionPopupFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import logging.LogHelper
import logging.StateFlags
import logging.EmptyMarker
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeUiCoroutine(private val activity: MainActivity) {

    suspend operator fun invoke() {
        // The block is cancelled when the lifecycle falls below RESUMED and relaunched on each
        // resume, so events are only handled in the foreground.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ObserveUiEventsCoroutine(activity).invoke()
        }
    }

    class ObserveUiEventsCoroutine(private val activity: MainActivity) {

        suspend operator fun invoke() {
            activity.uiEventHolder.events.collect(UiEventCollector(activity))
        }

        class UiEventCollector(private val activity: MainActivity) : FlowCollector<Any?> {

            override suspend fun emit(value: Any?) {

                // Events of any other type, including null, are ignored.
                if (value is StateFlags) {
                    activity.navController.navigate(
                        R.id.nav_charging_host,
                        bundleOf(
                            "isNfc" to value.enabled,
                            "title" to value.mode
                        )
                    )
                } else if (value is EmptyMarker) {
                    LogHelper.debugFormatted(activity.logger, "Show charging recent session popup if needed")
                    // The lookup tag must match the tag passed to show() below, or repeated
                    // EmptyMarker events would stack several popups.
                    val rsDialogFragment =
                        activity.supportFragmentManager.findFragmentByTag("SelneViaSessionPopupFragment")
                    if (rsDialogFragment == null) {
                        LogHelper.debugFormatted(activity.logger, "About to show recent session popup")
                        SelneViaSessionPopupFragment().show(
                            activity.supportFragmentManager,
                            "SelneViaSessionPopupFragment"
                        )
                    } else {
                        // Logged as an error, but the existing popup is simply left in place.
                        LogHelper.errorFormatted(activity.logger, "Recent session popup is already visible")
                    }
                }
            }
        }
    }
}
