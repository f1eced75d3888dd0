/*
 * Screen-tracking event whose nested save event records how a text input was filled.
 */
package analytics.events

import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput

class PhoneScreenEvent : ScreenTrackingEvent() {
    override val eventName: String = "Screen - Phone"

    class TouchSaveCardEvent(
        methodOfFilling: AutoFillableTextInput.FillingMethod
    ) : AnalyticsEvent {
        override val eventName: String = "Touch Save on the Add Card Screen"

        /**
         * Built once per instance; if methodName is null, "n/a" is reported instead.
         */
        override val parameters: Map<String, Any?> =
            mapOf("methodOfFilling" to (methodOfFilling.methodName ?: "n/a"))
    }
}
