/*
 * Serializes a value into a UTF-8 JSON request body. The Gson type adapter writes through a JSON
 * writer into an in-memory Okio buffer, and the buffer's bytes are then wrapped with a JSON media
 * type.
 */
package app.network.json

import com.google.gson.TypeAdapter
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * Converts objects of type [T] to JSON request bodies.
 */
internal class JsonRequestBodyConverter<T>(
        private val jsonFactory: Gson,
        private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = jsonFactory.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the JSON writer and the UTF-8 stream writer beneath it; without it the
        // buffer could lack characters still held in those writers.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
    }

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
