/*
 * Ignores its argument and returns null; instance is a shared singleton.
 */
package app.dpo

class NullFunction : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null // Do nothing
    }

    companion object {
        val instance = NullFunction()
    }
}
