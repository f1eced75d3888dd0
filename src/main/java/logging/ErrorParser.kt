/*
 * Turns an HTTP error body into one message string: the body is read once as text, parsed as JSON,
 * and the "msg" field of the first object in its "message" array is returned.
 */
package logging

import com.google.gson.GsonBuilder
import okhttp3.ResponseBody
import com.google.gson.JsonParser
import java.io.IOException

object ErrorParser {

    private val defaultValue = 0
    private val gson = GsonBuilder().create()

    fun parseErrorMessage(errorBody: ResponseBody?): String {
        if (errorBody == null)
            return ""
        val bodyString = try {
            errorBody.string()
        } catch (e: IOException) {
            e.printStackTrace()
            return "Unknown error - catch internal error"
        }
        // Missing or mistyped fields throw and come back as "Parse json error"; an empty body, an
        // empty array or no "msg" give "Unknown error".
        return try {
            if (bodyString.length > defaultValue) {
                val jsonElement = JsonParser.parseString(bodyString)
                val firstElement = jsonElement
                    .asJsonObject.get("message").asJsonArray.firstOrNull()

                val objectMessage = if (firstElement != null)
                    firstElement.asJsonObject else null
                objectMessage?.get("msg")?.asString ?: "Unknown error"

            } else
                "Unknown error"

        } catch (e: Exception) {
            "Parse json error: $e"
        }
    }

}
