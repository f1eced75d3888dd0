/*
 * Calls createFinancialConnectionsSessionForDeferredPayments on the held repository with two null
 * arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CreateDeferredFinancialConnectionsSessionContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.createFinancialConnectionsSessionForDeferredPayments(null, null)
}
