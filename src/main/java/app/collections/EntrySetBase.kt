package app.collections

import containers.MutableSetBase

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : MutableSetBase<E>(0) {

    /**
     * Entry membership is answered by the backing store, matching key and value together.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun contains(element: E): Boolean =
        (this as StoreEntrySet<K, V>).backing.containsEntry(element)

    // Removes the entry only when the stored value for its key equals the entry's value.
    @Suppress("UNCHECKED_CAST")
    final override fun remove(element: E): Boolean {
        val backing = (this as StoreEntrySet<K, V>).backing
        // Fails before lookup when the backing store is not mutable.
        backing.checkMutable()
        val index = backing.indexOfKey(element.key)
        return if (index >= 0 && backing.valuesArray!![index] == element.value) {
            backing.removeAt(index)
            true
        } else false
    }
}
