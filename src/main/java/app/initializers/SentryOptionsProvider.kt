package app.initializers

import com.elmetec.android.xealnfc.NFCApplication
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Crash-report settings for the application. No DSN is configured, so the client starts but
 * sends nothing.
 */
class SentryOptionsProvider(private val application: NFCApplication) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.dsn = ""
    }
}
