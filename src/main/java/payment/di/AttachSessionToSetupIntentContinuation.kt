/*
 * Holds a StripeApiRepository and, when invokeSuspend runs, attaches a session to a setup intent
 * with all five arguments null.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class AttachSessionToSetupIntentContinuation(
    val repository: StripeApiRepository,
) {
    suspend fun invokeSuspend() =
        repository.attachFinancialConnectionsSessionToSetupIntent(null, null, null, null, null)
}
