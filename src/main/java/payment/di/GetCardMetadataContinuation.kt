/*
 * Calls getCardMetadata on the held repository with two null arguments.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class GetCardMetadataContinuation(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.getCardMetadata(null, null)
}
