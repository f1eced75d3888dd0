/*
 * Base for screen events that observe a lifecycle owner and hand themselves to AnalyticsDispatcher
 * when that owner starts and when it stops.
 */
package analytics.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsDispatcher

/**
 * An event containing info on Analytics screen tracking
 */
abstract class ScreenTrackingEvent : AnalyticsEvent, DefaultLifecycleObserver {

    /**
     * Final and null, so no screen event can carry parameters.
     */
    final override val parameters: Map<String, Any?>? get() = null

    final override fun onStart(owner: LifecycleOwner) {
        AnalyticsDispatcher.onFailure(this)
    }

    final override fun onStop(owner: LifecycleOwner) {
        AnalyticsDispatcher.onSuccess(this)
    }
}
