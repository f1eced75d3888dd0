/*
 * Screen-tracking event with one nested, parameterless touch event; each reports only its fixed
 * name.
 */
package analytics.events

class PasswordScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Password"

    class TouchContinuePasswordEvent : AnalyticsEvent {
        override val eventName: String = "Touch Continue on the Create an Account Screen"

        override val parameters: Nothing? = null
    }
}
