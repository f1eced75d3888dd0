// Stand-in for the maker's core SDK object (served by no registry): it keeps the credentials and base URL the app hands it and passes them to its own client's settings.
package kc

class XealCore {
    var userId: String? = null

    var accessToken: String? = null
        private set

    /** The backend the SDK's own client (network.AppConfig, used by the log upload) calls; the app hands it its base URL. */
    var baseUrl: String? = null
        set(value) { field = value; network.AppConfig.sessionToken = value }

    fun updateAccessToken(token: String) {
        accessToken = token
        network.AppConfig.userLocale = token  // the AppConfig field the SDK's client sends as its Authorization header
    }

    /** The SDK's logger and its log-file database (log uploads); the app's component sets both. */
    lateinit var logHelper: logging.LogHelper
    lateinit var database: Lazy<com.bravirix.platform.repositories.local.XealPlatformDatabase>
}
