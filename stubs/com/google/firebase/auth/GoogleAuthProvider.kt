// Stand-in for the Firebase Authentication SDK (GoogleAuthProvider), which no served registry provides here.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(idToken, accessToken)
}
