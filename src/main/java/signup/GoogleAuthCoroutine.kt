/*
 * Runs one Google sign-in through Credential Manager and reports the outcome to an AuthCallback.
 * It accepts only a Google ID token credential and exchanges that token for a Firebase sign-in. It
 * then passes the signed-in user's Firebase ID token and email to onSuccess. Credential errors
 * reach onError unchanged, other exceptions are wrapped, and cancellation is rethrown.
 */
package signup

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.fragment.app.FragmentActivity
import auth.AuthenticationFactory
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await
import logging.LogHelper
import kotlin.coroutines.cancellation.CancellationException

class GoogleAuthCoroutine(
    private val context: FragmentActivity,
    private val request: GetCredentialRequest,
    private val callback: AuthCallback,
    private val authenticator: AuthenticationFactory
) {

    suspend fun authenticate() {
        try {
            // Asks the best available credential provider for a credential
            // With no credential provider available, getCredential fails with a configuration
            // exception instead of hanging; cancelling the coroutine cancels the request.
            val result = CredentialManager.create(context).getCredential(context, request)

            when (val credential = result.credential) {
                is CustomCredential -> {
                    // Credentials of any other type end the call here, and neither callback fires.
                    if (credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        LogHelper.debugFormatted(
                            authenticator.logger,
                            "Unexpected type of credential"
                        )
                        return
                    }

                    val googleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(credential.data)
                    val idToken = googleIdTokenCredential.idToken

                    // The null second argument is the access token; only the Google ID token
                    // builds the Firebase credential.
                    val firebaseCredential = com.google.firebase.auth.GoogleAuthProvider.getCredential(
                        idToken,
                        null
                    )
                    val authResult =
                        FirebaseAuth.getInstance().signInWithCredential(firebaseCredential).await()
                    // Passing false returns the cached Firebase token unless it needs refreshing.
                    // A null user or token yields "", which is still passed on as the token.
                    val uid = authResult.user?.getIdToken(false)?.await()?.token ?: ""
                    val userEmail = authResult.user?.email
                    // The token reported here is the Firebase one, not the Google idToken read
                    // above.
                    callback.onSuccess(idToken = uid, userEmail)
                }

                else -> {
                    LogHelper.debugFormatted(
                        authenticator.logger,
                        "Unexpected type of credential"
                    )
                }
            }

        } catch (exception: GetCredentialException) {
            callback.onError(exception)
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating instead of being reported
            // as a sign-in failure.
            throw exception
        } catch (exception: Exception) {
            // Firebase and parsing failures end up here, and their possibly null message is kept
            // in the wrapper.
            callback.onError(GetCredentialUnknownException(exception.message))
        }
    }
}
