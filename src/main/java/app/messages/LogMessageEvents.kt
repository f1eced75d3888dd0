package app.messages

import analytics.events.AnalyticsEvent

/**
 * Log-line events that use cases hand to AnalyticsDispatcher next to their log output; each carries
 * the logged message (and its level) as parameters.
 */
class InfoEvent(val message: String) : AnalyticsEvent {
    override val eventName: String get() = "log_info"
    override val parameters: Map<String, Any?> get() = mapOf("message" to message)
}

class WarningEvent(val message: String) : AnalyticsEvent {
    override val eventName: String get() = "log_warning"
    override val parameters: Map<String, Any?> get() = mapOf("message" to message)
}

class ErrorEvent(val message: String) : AnalyticsEvent {
    override val eventName: String get() = "log_error"
    override val parameters: Map<String, Any?> get() = mapOf("message" to message)
}

/** priority is an android.util.Log level (6 = ERROR). */
class UiMessageEvent(val message: String, val priority: Int) : AnalyticsEvent {
    override val eventName: String get() = "log_message"
    override val parameters: Map<String, Any?> get() = mapOf("message" to message, "priority" to priority)
}
