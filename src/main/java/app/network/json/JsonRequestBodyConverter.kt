package app.network.json

import Q8.E_2
import Q8.j_2
import cg.c_2
import cg.e_2
import og.g_2
import qh.h_2
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * Converts objects of type [T] to JSON request bodies.
 */
internal class JsonRequestBodyConverter<in T>(
        private val jsonFactory: j_2,
        private val adapter: E_2<T>
) : h_2<T, e_2> {
    override fun convert(value: T): e_2 {
        val buffer = g_2()
        // The request body is always encoded as UTF-8, matching the charset in the media type.
        val writer = OutputStreamWriter(og.h_2(buffer), StandardCharsets.UTF_8)
        val jsonWriter = jsonFactory.e(writer)
        adapter.b(jsonWriter, value)
        // Closing the writer flushes buffered characters into the buffer before its bytes are
        // read.
        jsonWriter.close()
        return e_2(JSON_MEDIA_TYPE, buffer.l0(buffer.b))
    }

    companion object {
        private val JSON_MEDIA_TYPE = c_2.a("application/json; charset=UTF-8")
    }
}
