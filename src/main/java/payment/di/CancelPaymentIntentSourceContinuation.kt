/*
 * Holds a repository and suspends on cancelPaymentIntentSource, passing null for all three
 * arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CancelPaymentIntentSourceContinuation(
    val repository: StripeApiRepository,
) {
    suspend fun invokeSuspend() = repository.cancelPaymentIntentSource(null, null, null)
}
