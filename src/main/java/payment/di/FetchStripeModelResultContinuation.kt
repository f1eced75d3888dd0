/*
 * Calls fetchStripeModelResult on the held repository with three null arguments, typed by
 * ModelType.
 */
package payment.di

import X9.d_2
import com.stripe.android.networking.StripeApiRepository

class FetchStripeModelResultContinuation<ModelType : d_2>(private val owner: StripeApiRepository) {
    suspend fun invokeSuspend() = owner.fetchStripeModelResult<ModelType>(null, null, null)
}
