/*
 * Adds the Sentry engine to the global logger's engine list, skipping it when one is already
 * there.
 */
package app.initializers

import app.crashreport.SentryEngine
import logging.Logger2

import com.elmetec.android.xealnfc.NFCApplication

class SentryEngineInitializer(
    private val sentryEngine: SentryEngine
) : AppInitializer {
    override fun initialize(application: NFCApplication) {
        val engines = Logger2.engines
        // Only one engine of this type is registered
        if (engines.any { it.javaClass == SentryEngine::class.java }) {
            // Matching uses exact classes; repeated initialization leaves the list unchanged.
            return
        }
        engines.add(sentryEngine)
    }
}
