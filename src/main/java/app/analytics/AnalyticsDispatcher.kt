/*
 * Fans each incoming callback out to the registered listeners that also implement the matching
 * callback interface, so one singleton can stand in for all three interfaces. Each method filters
 * the shared listeners list down to its own interface with filterIsInstance and forwards the same
 * argument in list order. A Throwable from any listener is logged and ends that dispatch, so
 * listeners after it miss that call.
 */
package app.analytics

import analytics.events.AnalyticsEvent
import analytics.events.ScreenTrackingEvent
import app.analytics2.AnalyticsListener
import app.callback.BridgeCallback
import app.callback.JsonHandler
import app.callback.ResultListener
import app.model.UserEntity
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

object AnalyticsDispatcher : JsonHandler, ResultListener, BridgeCallback {

    /**
     * Copy-on-write list: each dispatch iterates a snapshot, so adding or removing listeners from
     * another thread or from inside a callback cannot throw ConcurrentModificationException.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<AnalyticsListener>()

    override fun handleParams(params: Map<String?, String?>?) {
        try {
            listeners.filterIsInstance<JsonHandler>().forEach {
                it.handleParams(params)
            }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    override fun handleRequest(userEntity: UserEntity?) {
        try {
            listeners.filterIsInstance<JsonHandler>().forEach { it.handleRequest(userEntity) }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    override fun handleError(params: Map<String?, String?>?) {
        try {
            listeners.filterIsInstance<JsonHandler>().forEach { it.handleError(params) }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    override fun onResult(event: AnalyticsEvent) {
        try {
            listeners.filterIsInstance<BridgeCallback>().forEach { it.onResult(event) }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    override fun onMessage(event: String) {
        try {
            listeners.filterIsInstance<BridgeCallback>().forEach { it.onMessage(event) }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    override fun onSuccess(event: ScreenTrackingEvent) {
        try {
            // Screen events reach only listeners implementing ResultListener; a listener
            // implementing none of the three interfaces never receives anything.
            listeners.filterIsInstance<ResultListener>().forEach { it.onSuccess(event) }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

    override fun onFailure(event: ScreenTrackingEvent) {
        try {
            listeners.filterIsInstance<ResultListener>().forEach { it.onFailure(event) }
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
    }

}
