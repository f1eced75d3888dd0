package app.dpo

import app.lists.ItemKeySelector

class IndexedItemMapper(
    private val keySelector: ItemKeySelector,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keySelector.invoke(item)
    }
}
