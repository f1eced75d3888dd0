/*
 * Gson adapter that reads and writes Kotlin UInt values as JSON numbers, turning missing or null
 * input into 0u.
 */
package com.bravirix.localinterface.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UIntDeserializer : JsonDeserializer<UInt>, JsonSerializer<UInt> {
    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?,
    ): UInt {
        // A missing value and a JSON null both read as 0u rather than failing.
        return if (json == null || json is JsonNull) {
            0u
        } else {
            // Goes through Long then Int, keeping only the low 32 bits: 4294967295 reads as
            // 4294967295u, while 4294967296 wraps to 0u.
            json.asLong.toInt().toUInt()
        }
    }

    override fun serialize(
        src: UInt?,
        type: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            // Written as a Long so values above Int.MAX_VALUE stay positive, e.g. 3000000000u is
            // written as 3000000000.
            JsonPrimitive(src.toLong())
        }
    }
}
