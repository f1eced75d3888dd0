/*
 * Screen-tracking event plus two nested touch events, each reporting its own fixed name and no
 * parameters.
 */
package analytics.events

class ConfirmPhoneScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Confirm Phone"

    class TouchContinueConfirmPhoneEvent : AnalyticsEvent {
        override val eventName: String = "Touch Continue on the Confirm Phone Screen"

        /**
         * Typing this as Nothing? narrows the inherited nullable map, so null is the only value it
         * can hold.
         */
        override val parameters: Nothing? = null
    }

    class TouchSendNewCodeEvent : AnalyticsEvent {
        override val eventName: String = "Touch Send New Code on the Confirm Phone Screen"

        override val parameters: Nothing? = null
    }
}
