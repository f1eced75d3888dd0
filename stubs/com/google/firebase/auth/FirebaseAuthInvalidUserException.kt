// Stand-in for the Firebase Authentication SDK (FirebaseAuthInvalidUserException), which no served registry provides here.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** Raised when the signed-in account no longer exists or was disabled. */
class FirebaseAuthInvalidUserException(val errorCode: String, message: String) : FirebaseException(message)
