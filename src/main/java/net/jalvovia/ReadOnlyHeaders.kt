/*
 * Exposes a header map read-only with lookups that ignore case, through a lazily built copy whose
 * keys are lowercased. When keys differ only in case, mapKeys keeps the later entry.
 */
package net.jalvovia

class ReadOnlyHeaders(private val headers: Map<String, String>) : Map<String?, String>{
    private val lowercaseView by lazy {
        headers.mapKeys {
            it.key?.lowercase()
        }
    }

    /**
     * Size, values and containsValue use the original map, while keys and entries use the
     * lowercased copy.
     */
    override val size: Int
        get() = headers.size

    override fun containsKey(key: String?): Boolean {
        return lowercaseView.containsKey(key?.lowercase())
    }

    override fun containsValue(value: String): Boolean {
        return headers.containsValue(value)
    }

    /**
     * get("CONTENT-TYPE") finds a header stored as "Content-Type".
     */
    override fun get(key: String?): String? {
        return lowercaseView[key?.lowercase()]
    }

    override fun isEmpty() = headers.isEmpty()

    override val entries: Set<Map.Entry<String?, String>>
        get() = lowercaseView.entries

    override val keys: Set<String?>
        get() = lowercaseView.keys

    override val values: Collection<String>
        get() = headers.values
}
