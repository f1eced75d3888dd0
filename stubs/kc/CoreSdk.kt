// Stand-in for the maker's core SDK object (served by no registry): it only keeps the credentials the app hands it.
package kc

class XealCore {
    var userId: String? = null

    var accessToken: String? = null
        private set

    fun updateAccessToken(token: String) {
        accessToken = token
    }

    /** The SDK's logger and its log-file database (log uploads); the app's component sets both. */
    lateinit var logHelper: logging.LogHelper
    lateinit var database: Lazy<com.bravirix.platform.repositories.local.XealPlatformDatabase>
}
