/*
 * Supplies a suspend lambda that, each time it is invoked, installs an HttpResponseCache in a
 * subdirectory of the repository's cacheDir.
 */
package payment.di

import android.net.http.HttpResponseCache
import com.stripe.android.networking.StripeApiRepository
import java.io.File

/** Installs a 10 MiB HTTP response cache in the repository's cache directory. */
class HttpCacheInstallCoroutine(
    val store: StripeApiRepository,
) : suspend (Bf.G_2) -> Unit {
    override suspend fun invoke(scope: Bf.G_2) {
        // The byte cap 10485760 equals 10 × 1024 × 1024.
        HttpResponseCache.install(
            File(store.a.cacheDir, "stripe_api_repository_cache"),
            10485760L,
        )
    }
}
