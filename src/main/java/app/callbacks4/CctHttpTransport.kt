/*
 * Holds one target that each entry point casts to the type it needs; send treats it as a
 * TransportBackend and makes a gzip-compressed JSON POST. Failures while writing the body become
 * 500 or 400 responses, a 200 yields the server's next-wait value, redirects yield the Location
 * URL, and other codes are returned bare. The remaining overrides forward a player update, an EOTF
 * transfer, a failure or a success result to target.
 */
package app.callbacks4

import android.util.Log
import androidx.credentials.playservices.HiddenActivity
import colorspace.ColorTransfers
import colorspace.DoubleFunction
import colorspace.RgbSpace
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import errors.ErrorCallback
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import logging.TransportLog
import player.PlayerEvents.MediaPlayerCallback
import response.ServerResponse
import transport.TransportBackend
import update.PlayerUpdate
import util.ListenerRegistry

class CctHttpTransport(val target: Any?) : ListenerRegistry.Event<Any?>, OnFailureListener, OnSuccessListener<Any?>,
    DoubleFunction {

    /**
     * Requires target to be a TransportBackend; errors after the body is written, such as reading
     * the response code, propagate as IOException.
     */
    @Throws(IOException::class)
    fun send(request: TransportBackend.HttpRequest): TransportBackend.HttpResponse {
        val backend = target as TransportBackend
        val tag = "TRuntime." + "CctTransportBackend"
        val url = request.url
        // Level 4 is Log.INFO, so the URL is logged only when INFO is loggable for the tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // Connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed here, so 301, 302 and 307 reach the Location branch below and
        // the caller decides what to do.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only failures while opening and writing the request body are mapped to status codes.
        try {
            // The inner use closes the GZIPOutputStream first, finishing the compressed data
            // before the connection's stream is closed.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are caught before the broader IOException
            // so they map to 500 instead of 400.
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return TransportBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return TransportBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return TransportBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other IOException while opening or writing the body is reported as 400; every
            // such response carries no URL and 0 wait.
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return TransportBackend.HttpResponse(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Example: 404 skips this block's body read and returns (404, null, 0); 302 falls through
        // to the Location lookup.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return TransportBackend.HttpResponse(responseCode, null, 0L)
            }
            // Only a 200 body is read, and it is gunzipped only when Content-Encoding is exactly
            // gzip.
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The parsed nextRequestWaitMillis is returned as the third field alongside
                    // the 200 code.
                    val nextRequestMillis =
                        ServerResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    return TransportBackend.HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Reached only for 301, 302 and 307; the Location header value is parsed into the returned
        // URL.
        val location = connection.getHeaderField("Location")
        return TransportBackend.HttpResponse(responseCode, URL(location), 0L)
    }

    override operator fun invoke(view: Any?) {
        (view as MediaPlayerCallback).onPlayerUpdate(target as PlayerUpdate)
    }

    override fun apply(input: Double): Double = ColorTransfers.applyEotf(target as RgbSpace, input)

    override fun onFailure(p0: Exception) {
        (target as ErrorCallback).invoke(p0)
    }

    override fun onSuccess(result: Any?) {
        HiddenActivity.`$r8$lambda$bAsCQGcUULbIQqCqmx80zDQYFhE`(target as Function1<*, *>, result)
    }
}
