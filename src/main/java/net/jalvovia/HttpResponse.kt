/*
 * Bundles a finished HTTP exchange: status code, message, body stream, read-only headers and the
 * connection holder. Closing the response closes the body first and then disconnects the
 * HttpURLConnection held in the connection's source reference.
 */
package net.jalvovia

import app.callbacks3.AppHelper
import java.io.Closeable
import java.io.InputStream
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

data class HttpResponse(val code: Int, val message: String, val body: InputStream, val headers: ReadOnlyHeaders, val connection: AppHelper) : Closeable {
    override fun close() {
        // Runtime exceptions propagate; other failures while closing are ignored.
        try {
            body.close()
            ((this.connection.source as Ref.ObjectRef<*>).element as HttpURLConnection).disconnect()
        } catch (exc: RuntimeException) {
            throw exc
        } catch (exc: Exception) {
            return
        }
    }

}
