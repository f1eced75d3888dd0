/*
 * Serializes a list of byte parts into a multipart stream. Each part is written as a boundary
 * line, a Content-Length header, a blank line, the raw bytes and a CRLF, and a closing boundary
 * ends the stream.
 */
package net.jalvovia

import okio.Buffer
import okio.BufferedSink
import java.io.OutputStream
import java.util.ArrayList
import java.util.UUID

/**
 * The boundary defaults to a random UUID, and data-class equality includes it. Two bodies with
 * equal parts are therefore unequal unless they share a boundary.
 */
data class MixedMultipartBody(val parts: ArrayList<Part>, val boundary: String = UUID.randomUUID().toString()) {
    /**
     * Computed once, on first access, by serializing the whole body into an in-memory okio Buffer
     * and taking its size.
     */
    private val contentLength = lazy {
        val buffer = Buffer()
        writeTo(buffer.outputStream())
        buffer.size
    }

    fun writeTo(stream: OutputStream) {
        val bufferedSink = NetUtils.asBufferedSink(NetUtils.sink(stream))
        parts.forEach { part ->
            part.writeTo(bufferedSink)
        }
        bufferedSink.writeUtf8("--")
            .writeUtf8(boundary)
            .writeUtf8("--")
            .writeUtf8("\r\n")
        bufferedSink.flush()
    }

    /**
     * With boundary "b" and a body "abc", this writes "--b\r\nContent-Length: 3\r\n\r\nabc\r\n".
     */
    private fun Part.writeTo(bufferedSink: BufferedSink) {
        with(bufferedSink) {
            writeUtf8("--")
            writeUtf8(boundary)
            writeUtf8("\r\n")

            val bodyLength = body.byteArray.size

            writeUtf8("Content-Length: ")
            writeDecimalLong(bodyLength.toLong())
            writeUtf8("\r\n")

            writeUtf8("\r\n")
            // Flushing here puts the header bytes on the stream before the body goes through the
            // separate sink below.
            flush()

            val outputStream = bufferedSink.outputStream()

            val bufferedSinkDelegate = NetUtils.asBufferedSink(NetUtils.sink(outputStream))
            bufferedSinkDelegate.write(body.byteArray)
            // Flushes the body before the trailing CRLF is written, so the bytes stay in order.
            bufferedSinkDelegate.flush()
            writeUtf8("\r\n")
        }
    }
}
