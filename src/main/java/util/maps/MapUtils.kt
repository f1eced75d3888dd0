/*
 * Provides a helper that drops map entries whose value is null.
 */
package util.maps

object MapUtils {
    fun <K, V> withoutNullValues(map: Map<K, V?>): Map<K, V> =
        map.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
