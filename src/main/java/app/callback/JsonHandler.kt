/*
 * Handler contract for a nullable user entity, nullable parameter maps or error data; the first
 * two may throw JSONException.
 */
package app.callback

import app.model.UserEntity
import org.json.JSONException

interface JsonHandler {
    @Throws(JSONException::class)
    fun handleRequest(stopListening: UserEntity?)
    @Throws(JSONException::class)
    fun handleParams(params: Map<String?, String?>?)
    fun handleError(data: Map<String?, String?>?)
}
