package rf

import vf.g_2

/**
 * An [a_2] that can also be called through [b] with an owner and its property.
 */
interface b_2<in T, V> : a_2<T, V> {
    /**
     * Takes any owner type, unlike [h], which is limited to [T].
     */
    fun b(thisRef: Any?, property: g_2<*>)
}
