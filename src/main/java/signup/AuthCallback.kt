package signup

import O1.k_2

/**
 * Receives the outcome of a Google sign-in attempt; exactly one method is called per attempt that
 * reaches a result.
 */
interface AuthCallback {
    fun onSuccess(idToken: String, userEmail: String?)
    fun onError(exception: k_2)
}
