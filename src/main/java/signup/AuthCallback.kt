/*
 * Contract for reporting a sign-in token with an optional email, or a credential failure.
 */
package signup

import androidx.credentials.exceptions.GetCredentialException

interface AuthCallback {
    fun onSuccess(idToken: String, userEmail: String?)
    fun onError(exception: GetCredentialException)
}
