/*
 * Maps a list index to its item's content type from NullContentType, which is always null.
 */
package app.dpo

class IndexedNullFunction(
    private val contentType: NullContentType,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
