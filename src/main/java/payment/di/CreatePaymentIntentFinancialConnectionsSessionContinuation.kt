/*
 * Calls createPaymentIntentFinancialConnectionsSession on the held repository with three null
 * arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CreatePaymentIntentFinancialConnectionsSessionContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.createPaymentIntentFinancialConnectionsSession(null, null, null)
}
