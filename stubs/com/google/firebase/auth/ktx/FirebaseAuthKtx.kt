// Stand-in for the Firebase Authentication SDK's Kotlin extensions (Firebase.auth), which no served registry provides here.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
