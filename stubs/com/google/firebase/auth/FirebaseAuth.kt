// Stand-in for the Firebase Authentication SDK (FirebaseAuth), which no served registry provides here.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64

class FirebaseAuth private constructor() {

    /**
     * Signs in with a Google ID token from the device's credential provider ("gid." + the account's address, base64url);
     * the user's ID token is "fb." + the same address. Any other credential is refused.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val email = credential.idToken?.takeIf { it.startsWith("gid.") }
            ?.let { runCatching { String(Base64.getUrlDecoder().decode(it.removePrefix("gid."))) }.getOrNull() }
            ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Not a Google ID token"))
        val user = FirebaseUser(email, "fb." + Base64.getUrlEncoder().withoutPadding().encodeToString(email.toByteArray()))
        currentUser = user
        return Tasks.forResult(object : AuthResult { override val user: FirebaseUser? = user })
    }

    /** The user signed in last, until signOut. */
    var currentUser: FirebaseUser? = null
        private set

    fun signOut() { currentUser = null }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
