/*
 * Indexes items with p1, throwing if out of range, then returns null.
 */
package app.dpo

class ListGetLambda(private val owner: NullResultLambda, private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        items.get(p1)
        return null
    }
}
