/*
 * Calls getPaymentMethods on the held repository with three null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class GetPaymentMethodsContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.getPaymentMethods(null, null, null)
}
