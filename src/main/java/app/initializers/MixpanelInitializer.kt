/*
 * Adds the Mixpanel engine to the global analytics dispatcher's listener list, skipping it when
 * one is already there.
 */
package app.initializers

import app.analytics.AnalyticsDispatcher

import app.analytics2.MixpanelEngine

import com.elmetec.android.xealnfc.NFCApplication

class MixpanelInitializer(private val mixpanelEngine: MixpanelEngine) : AppInitializer {
    override fun initialize(application: NFCApplication) {
        val engines = AnalyticsDispatcher.listeners
        // Only one engine of this type is registered
        if (engines.any { it.javaClass == MixpanelEngine::class.java }) {
            // The check compares exact classes, so a subclass instance would not block adding
            // another engine.
            return
        }
        engines.add(mixpanelEngine)
    }
}
