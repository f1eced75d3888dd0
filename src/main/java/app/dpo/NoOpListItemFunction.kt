/*
 * Looks up items[index], so an out-of-range index still throws, but it returns null for every
 * index.
 */
package app.dpo

class NoOpListItemFunction(private val placeholder: NullItemFunction, private val items: List<IBleDevice>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        placeholder::class.java
        return null
    }
}
