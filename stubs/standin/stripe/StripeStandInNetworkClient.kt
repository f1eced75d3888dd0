// Stand-in for the payment SDK's connection to the payment provider's servers: sends each API request the SDK makes to the local stand-in server (the setting "stripe_base_url") instead.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package standin.stripe

import android.content.Context
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.StripePaymentController
import com.stripe.android.core.networking.StripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.core.networking.StripeResponse
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.stripe.android.networking.StripeApiRepository

class StripeStandInNetworkClient(private val baseUrl: String) : StripeNetworkClient {

    override suspend fun executeRequest(request: StripeRequest): StripeResponse<String> = withContext(Dispatchers.IO) {
        val original = URL(request.url)
        val target = URL(baseUrl.trimEnd('/') + original.path + (original.query?.let { "?$it" } ?: ""))
        val connection = target.openConnection() as HttpURLConnection
        connection.requestMethod = request.method.code
        request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (request.method == StripeRequest.Method.POST) {
            request.postHeaders?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.doOutput = true
            connection.outputStream.use { request.writePostBody(it) }
        }
        val code = connection.responseCode
        val body = (if (code in 200..299) connection.inputStream else connection.errorStream)?.use { String(it.readBytes()) }
        StripeResponse(code, body, connection.headerFields.filterKeys { it != null })
    }

    companion object {
        /** The SDK's client with its API requests sent to [baseUrl]; the publishable key is the one set with PaymentConfiguration.init. */
        @JvmStatic
        fun stripe(context: Context, baseUrl: String): Stripe {
            val publishableKey = { PaymentConfiguration.getInstance(context).publishableKey }
            val repository = StripeApiRepository(context, publishableKey, stripeNetworkClient = StripeStandInNetworkClient(baseUrl))
            return Stripe(repository, StripePaymentController(context, publishableKey, repository), publishableKey(), null)
        }
    }

    override suspend fun executeRequestForFile(request: StripeRequest, outputFile: File): StripeResponse<File> =
        throw UnsupportedOperationException("file downloads are not served by the stand-in")
}
