/*
 * Like NullFunction, it returns null for any item and has a shared instance.
 */
package app.dpo

class NullItemFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
    companion object {
        val instance = NullItemFunction()
    }
}
