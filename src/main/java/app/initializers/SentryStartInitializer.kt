/*
 * Starts the Sentry Android SDK with options built from the application instance.
 */
package app.initializers

import com.elmetec.android.xealnfc.NFCApplication

import io.sentry.android.core.SentryAndroid


class SentryStartInitializer : AppInitializer {
    override fun initialize(application: NFCApplication) {
        val options = SentryOptionsProvider(application)
        SentryAndroid.init(application, options)
    }
}
