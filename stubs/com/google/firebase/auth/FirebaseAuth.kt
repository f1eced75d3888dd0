// Stand-in for the Firebase Authentication SDK (FirebaseAuth), which no served registry provides here.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    /** Without the sign-in service, every sign-in attempt fails. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Sign-in service is not available"))

    /** No user is ever signed in through the stand-in. */
    val currentUser: FirebaseUser? get() = null

    /** No user is ever signed in through the stand-in, so there is nothing to sign out. */
    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
