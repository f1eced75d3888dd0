/*
 * Starts the Google sign-in of the sign-up and social sign-in screens; injected into those
 * fragments with the app's logger, which the sign-in coroutine logs through.
 */
package auth

import androidx.credentials.GetCredentialRequest
import androidx.fragment.app.FragmentActivity
import com.elmetec.android.xealnfc.R
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import signup.AuthCallback
import signup.GoogleAuthCoroutine

import logging.LogHelper

class AuthenticationFactory(val logger: LogHelper) {
    companion object {
        /**
         * Asks the credential manager for a Google ID token (any account on the device, for the
         * app's server client id) and hands the result to [callback] through GoogleAuthCoroutine,
         * in [scope].
         */
        fun authenticate(
            factory: AuthenticationFactory,
            scope: CoroutineScope,
            activity: FragmentActivity,
            callback: AuthCallback
        ) {
            val option = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(activity.getString(R.string.default_web_client_id))
                .build()
            val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
            scope.launch { GoogleAuthCoroutine(activity, request, callback, factory).authenticate() }
        }
    }
}
