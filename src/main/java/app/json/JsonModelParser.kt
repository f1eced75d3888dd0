/*
 * Declares a parser that turns a JSONObject into a model and throws JSONException on bad input.
 * Also holds a helper that turns a JSON array into a list of strings.
 */
package app.json

import model.ModelBase
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface JsonModelParser<ModelType : ModelBase> {
    /**
     * Parse [JSONObject] to [ModelType] model
     * @param jsonObject data that should be converted to [ModelType] model
     * @return converted [ModelType] model
     * @throws [org.json.JSONException] if parsing fails
     */
    @Throws(JSONException::class)
    fun parse(jsonObject: JSONObject): ModelType
    object JsonArrays {
        /** Converts json array to [List] of [String], empty when the array is null */
        @Throws(JSONException::class)
        fun JSONArray?.toStringList(): List<String> = if (this == null) emptyList() else {
            // Reads each index in order, so the list keeps the array's order; getString throws on
            // an element it cannot read.
            val list = mutableListOf<String>()
            (0 until length()).forEach { index -> list.add(getString(index)) }
            list
        }
    }
}
