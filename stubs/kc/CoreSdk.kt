// Stand-in for the maker's core SDK object (served by no registry): it only keeps the credentials the app hands it.
package kc

class XealCore {
    var userId: String? = null

    var accessToken: String? = null
        private set

    fun updateAccessToken(token: String) {
        accessToken = token
    }
}
