/*
 * Maps a list index to the dispatcher's result for items[index]; an index out of range throws.
 */
package app.dpo

import admin.BleScenarioDispatcher

class ListItemMapper(private val mapper: BleScenarioDispatcher, private val items: List<IBleDevice>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
