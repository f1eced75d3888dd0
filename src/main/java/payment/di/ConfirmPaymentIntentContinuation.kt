/*
 * Calls confirmPaymentIntent on the held repository with three null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class ConfirmPaymentIntentContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.confirmPaymentIntent(null, null, null)
}
