// Stand-in for the Firebase Authentication SDK (FirebaseAuthInvalidCredentialsException), which no served registry provides here.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** Raised when a sign-in credential is malformed or not accepted. */
class FirebaseAuthInvalidCredentialsException(val errorCode: String, message: String) : FirebaseException(message)
