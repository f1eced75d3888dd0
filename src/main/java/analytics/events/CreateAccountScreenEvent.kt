/*
 * Screen-tracking event with one nested touch event that has a fixed name and no parameters.
 */
package analytics.events

class CreateAccountScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Create Account"

    class TouchContinueCreateAccountEvent : AnalyticsEvent {
        override val eventName: String = "Touch Continue on the Create an Account Screen"

        override val parameters: Nothing? = null
    }
}
