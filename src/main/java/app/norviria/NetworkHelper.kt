/*
 * Routes one two-argument call to one of four actions, chosen by mediaType. Value 0 renders the
 * preview composable, and any value other than 0, 1 or 2 renders BackgroundBox. Value 1 sets up an
 * HttpURLConnection from an HttpRequest and, for POST, writes the body. Value 2 returns a copy of
 * a map without the hidden keys. Every branch except 2 returns Unit. The arguments are cast
 * without checks, so a wrong type throws ClassCastException.
 */
package app.norviria

import Bf.O0_2
import androidx.compose.runtime.Composer
import app.panel.status.BackgroundBox
import app.provider.HttpDefaults
import app.provider.HttpRequest
import java.net.HttpURLConnection

/**
 * Two-argument callbacks; [mediaType] selects which one runs.
 */
class NetworkHelper(private val mediaType: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(ignored: Int, mediaType: Int) : this(mediaType)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mediaType) {
            0 -> {
                NorviRiaContentPreview(p1 as Composer, O0_2.H(1))
                Unit
            }
            1 -> {
                val connection = p1 as HttpURLConnection
                val request = p2 as HttpRequest
                // Both timeouts come from shared defaults, not from the request.
                connection.connectTimeout = HttpDefaults.Timeouts.CONNECT
                connection.readTimeout = HttpDefaults.Timeouts.READ
                connection.useCaches = request.useCaches
                connection.requestMethod = request.method.code
                // Headers are set before the body is written, because the connection cannot take
                // request properties once the output stream is open.
                for ((key, value) in request.headers) {
                    connection.setRequestProperty(key, value)
                }
                // Only POST enables output and writes a body. For any other method, the parameters
                // are ignored.
                if (HttpRequest.Method.POST == request.method) {
                    connection.doOutput = true
                    // Parameters are added as request properties, not as form fields in the body.
                    request.parameters?.let { parameters ->
                        for ((key, value) in parameters) {
                            connection.setRequestProperty(key, value)
                        }
                    }
                    // use closes the output stream after writeBody, even if writeBody throws.
                    connection.outputStream.use { outputStream ->
                        request.writeBody(outputStream)
                    }
                }
                Unit
            }
            2 -> {
                val elementsList = p1 as Map<Any?, Any?>
                val hiddenIdentifiers = p2 as Set<Any?>
                // For example, map {a=1, b=2} with hidden set {b} returns {a=1}. The input map is
                // left unchanged.
                elementsList.filterKeys { !hiddenIdentifiers.contains(it) }
            }
            else -> {
                BackgroundBox(p1 as Composer, O0_2.H(1))
                Unit
            }
        }
    }
}
