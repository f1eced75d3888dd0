/*
 * Holds a repository and suspends on cancelSetupIntentSource, passing null for all three
 * arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CancelSetupIntentSourceContinuation(
    val repository: StripeApiRepository,
) {
    suspend fun invokeSuspend() = repository.cancelSetupIntentSource(null, null, null)
}
