package signup

import android.os.Bundle
import android.os.CancellationSignal
import androidx.fragment.app.FragmentActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import E7.d_2
import gb.AuthenticateWithGoogle
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogHelper
import N1.I_2
import N1.J_2
import N1.K_2
import N1.h_2
import N1.j_2
import N1.n_2
import O1.k_2
import O1.m_2
import qg.e

class GoogleAuthCoroutine(
    private val context: FragmentActivity,
    private val request: J_2,
    private val callback: AuthCallback,
    private val authenticator: AuthenticateWithGoogle
) {

    suspend fun authenticate() {
        try {
            // Asks the best available credential provider for a credential
            val result = suspendCancellableCoroutine<K_2> { cont ->
                val signal = CancellationSignal()
                // Cancelling the coroutine cancels the provider request through this signal, so an
                // abandoned sign-in does not keep running.
                cont.invokeOnCancellation { signal.cancel() }
                val resultCallback = j_2(cont)
                val executor = h_2(0)
                val provider = n_2.a(n_2(context))
                // With no credential provider available, the coroutine is resumed through the same
                // callback with a configuration exception instead of hanging.
                if (provider == null) {
                    resultCallback.a(
                        m_2(
                            "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
                            "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
                        )
                    )
                } else {
                    provider.onGetCredential(context, request, signal, executor, resultCallback)
                }
            }

            when (val credential = result.a) {
                is I_2 -> {
                    // Only Google ID token credentials are handled; any other custom credential is
                    // logged and dropped without calling the callback.
                    if (credential.a != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                        LogHelper.debugFormatted(
                            authenticator.logger,
                            "Unexpected type of credential"
                        )
                        return
                    }

                    val googleIdTokenCredential =
                        d_2.a_2.a(result.a.b as Bundle)
                    val idToken = googleIdTokenCredential.c

                    val firebaseCredential = com.google.firebase.auth.GoogleAuthProvider.getCredential(
                        idToken,
                        null
                    )
                    val authResult =
                        FirebaseAuth.getInstance().signInWithCredential(firebaseCredential).e()
                    // The value passed on as idToken is the Firebase user's ID token, not the
                    // Google token; it becomes an empty string when there is no user or no token.
                    val uid = authResult.user?.getIdToken(false)?.e()?.token ?: ""
                    val userEmail = authResult.user?.email
                    callback.onSuccess(idToken = uid, userEmail)
                }

                else -> {
                    LogHelper.debugFormatted(
                        authenticator.logger,
                        "Unexpected type of credential"
                    )
                }
            }

        } catch (exception: k_2) {
            callback.onError(exception)
        }
    }
}
