// Stand-in for the Firebase Authentication SDK (AuthCredential, AuthResult, FirebaseUser, GetTokenResult), which no served registry provides here.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AuthCredential(val idToken: String?, val accessToken: String?)

interface AuthResult {
    val user: FirebaseUser?
}

class FirebaseUser(val email: String?, private val token: String?) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(token))

    /** Deletes the account on the sign-in service; the stand-in keeps no accounts, so this always succeeds. */
    fun delete(): Task<Void> = Tasks.forResult(null)
}

class GetTokenResult(val token: String?)
