/*
 * Calls createPaymentMethod on the held repository with two null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CreatePaymentMethodContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.createPaymentMethod(null, null)
}
