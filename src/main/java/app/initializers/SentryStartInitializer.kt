package app.initializers

import com.elmetec.android.xealnfc.NFCApplication

import io.sentry.android.core.F_2

import app.sentry.SentryOptionsProvider

class SentryStartInitializer : AppInitializer {
    override fun initialize(application: NFCApplication) {
        val options = SentryOptionsProvider(application)
        // Starts Sentry with options built from the application; call this before any events are
        // to be captured.
        F_2.b(application, options, io.sentry.android.core.e_2())
    }
}
