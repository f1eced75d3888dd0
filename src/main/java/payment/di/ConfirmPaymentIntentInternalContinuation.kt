/*
 * Calls confirmPaymentIntentInternal on the held repository with three null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class ConfirmPaymentIntentInternalContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.confirmPaymentIntentInternal(null, null, null)
}
