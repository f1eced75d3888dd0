package rf

import vf.g_2

/**
 * Returns a value of type [V] for the owner [thisRef] and its [property].
 */
fun interface a_2<in T, out V> {
    /**
     * Called with the owner object and the property being read.
     */
    fun h(thisRef: T, property: g_2<*>): V
}
