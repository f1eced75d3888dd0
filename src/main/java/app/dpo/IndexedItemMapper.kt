/*
 * Turns a per-item key selector into a lookup by index over a fixed list.
 */
package app.dpo

class IndexedItemMapper(
    private val keySelector: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keySelector.invoke(item)
    }
}
