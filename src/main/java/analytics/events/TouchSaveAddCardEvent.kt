/*
 * Analytics event that records, under the key methodOfFilling, how an input was filled.
 */
package analytics.events

import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput

class TouchSaveAddCardEvent(
    methodOfFilling: AutoFillableTextInput.FillingMethod
) : AnalyticsEvent {
    override val eventName: String = "Touch Save on the Add Card Screen"

    /**
     * The map is built once, and the name is stored as given, with no fallback value.
     */
    override val parameters: Map<String, Any?> =
        mapOf("methodOfFilling" to methodOfFilling.methodName)
}
