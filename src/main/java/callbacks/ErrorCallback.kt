/*
 * Callback contract that reports either a result code with its text or an error message.
 */
package callbacks

interface ErrorCallback {
    fun onResult(code: String, text: String)
    fun onError(message: String)
}
