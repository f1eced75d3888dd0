/*
 * Callback contract that delivers either a plain message or a map of string keys to string values.
 */
package callbacks

interface MessageCallback {
    fun onMessage(message: String)
    fun onData(data: Map<String, String>)
}
