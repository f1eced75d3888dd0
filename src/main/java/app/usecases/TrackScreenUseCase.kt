/*
 * Screen tracking of the phone screens: track() reports a screen view to the analytics listeners
 * (as a named message event), update() changes the screen name kept for later reports.
 */
package app.usecases

import app.analytics.AnalyticsDispatcher

class TrackScreenUseCase {

    /** Name of the last tracked screen; empty when none. */
    var screenName: String = ""
        private set

    fun track(screen: String) {
        screenName = screen
        AnalyticsDispatcher.onMessage(screen)
    }

    fun update(screen: String) {
        screenName = screen
    }
}
