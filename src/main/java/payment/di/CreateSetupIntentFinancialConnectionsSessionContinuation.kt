/*
 * Calls createSetupIntentFinancialConnectionsSession on the held repository with three null
 * arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CreateSetupIntentFinancialConnectionsSessionContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.createSetupIntentFinancialConnectionsSession(null, null, null)
}
