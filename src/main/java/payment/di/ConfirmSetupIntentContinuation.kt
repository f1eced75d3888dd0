/*
 * Calls confirmSetupIntent on the held repository with three null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class ConfirmSetupIntentContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.confirmSetupIntent(null, null, null)
}
