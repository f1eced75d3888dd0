/*
 * Forwards app analytics callbacks to a Mixpanel client: user identity and user super properties,
 * global super properties from a string map, people-profile properties, plain and parameterised
 * events, and timed screen events. The class keeps no state beyond the injected client and logger,
 * so everything it registers lives inside Mixpanel. Screen timing spans two callbacks: onFailure
 * starts a timer for an event name, and onSuccess reads the elapsed time and tracks that name. The
 * pair therefore measures anything only when called in that order with the same name.
 */
package app.analytics2

import analytics.events.AnalyticsEvent
import analytics.events.ScreenTrackingEvent
import app.callback.BridgeCallback
import app.callback.JsonHandler
import app.callback.ResultListener
import app.model.UserEntity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import logging.LogHelper
import org.json.JSONObject

class MixpanelEngine(
    private val mixpanel: MixpanelAPI,
    private val logger: LogHelper
) : AnalyticsListener, ResultListener, BridgeCallback, JsonHandler {

    init {
        logger.setTag("MixpanelEngine")
    }

    override fun handleRequest(user: UserEntity?) {
        // Identifying the user
        val distinctId = user?.userId
        // A null user passes a null distinct id straight to identify.
        mixpanel.identify(distinctId)

        // Super properties describing the user
        if (user == null) {
            mixpanel.registerSuperProperties(JSONObject())
        } else {
            // Starts from the properties already registered, so the two user keys are added to
            // them rather than replacing them.
            val superProperties = mixpanel.superProperties
            superProperties.put("User Type", user.userType)
            superProperties.put("User is Admin", user.isAdmin)
            mixpanel.registerSuperProperties(superProperties)
        }
    }

    override fun handleParams(map: Map<String?, String?>?) {
        // Setting user global props
        val globalProperties = JSONObject()
        // A null map falls back to an empty one, which registers an empty object.
        for ((key, value) in map.orEmpty()) {
            globalProperties.put(key, value)
        }
        mixpanel.registerSuperProperties(globalProperties)
    }

    override fun handleError(map: Map<String?, String?>?) {
        // Setting people profile props
        mixpanel.people.setMap(map)
    }

    override fun onResult(event: AnalyticsEvent) {
        // Null parameters print as null in the log line; non-null ones print as key : value pairs
        // in map order.
        logger.debugFormatted(
            "${event.eventName} - ${event.parameters?.map { "${it.key} : ${it.value}" }}"
        )
        mixpanel.trackMap(event.eventName, event.parameters)
    }

    override fun onSuccess(event: ScreenTrackingEvent) {
        // Seconds since the matching timeEvent call, logged before the event is tracked
        val elapsed = mixpanel.eventElapsedTime(event.eventName)
        logger.debugFormatted("trackScreenTimeEvent: ${event.eventName} - $elapsed")
        mixpanel.track(event.eventName)
    }

    override fun onFailure(event: ScreenTrackingEvent) {
        // Starts timing the screen event
        mixpanel.timeEvent(event.eventName)
    }

    /**
     * Tracks the raw string as the event name with no properties.
     */
    override fun onMessage(event: String) {
        mixpanel.track(event)
    }
}
