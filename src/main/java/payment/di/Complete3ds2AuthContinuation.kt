/*
 * Holds a repository and suspends on complete3ds2Auth with both arguments null.
 */
package payment.di

import com.stripe.android.networking.StripeApiRepository

class Complete3ds2AuthContinuation(
    val repository: StripeApiRepository,
) {
    suspend fun invokeSuspend() = repository.complete3ds2Auth(null, null)
}
