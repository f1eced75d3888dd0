/*
 * Calls createToken on the held repository with two null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class CreateTokenContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.createToken(null, null)
}
