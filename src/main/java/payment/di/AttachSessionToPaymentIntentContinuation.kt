/*
 * Holds a StripeApiRepository and, when invokeSuspend runs, attaches a session to a payment intent
 * with all five arguments null.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class AttachSessionToPaymentIntentContinuation(
    val repository: StripeApiRepository,
) {
    suspend fun invokeSuspend() =
        repository.attachFinancialConnectionsSessionToPaymentIntent(null, null, null, null, null)
}
