/*
 * Calls detachPaymentMethod on the held repository with three null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class DetachPaymentMethodContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.detachPaymentMethod(null, null, null)
}
