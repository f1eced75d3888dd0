/*
 * Flattens nested string maps into bracket-path keys in map iteration order, writing into a
 * caller-owned LinkedHashMap.
 */
package app.flatten

import app.ui.dropdown.BrandKey

fun flattenInto(
    map: Map<String, Any?>,
    prefix: String,
    result: LinkedHashMap<BrandKey, String?>
) {
    for ((k, v) in map) {
        // Values that are not null, String or Map, such as numbers or lists, are silently dropped.
        when (v) {
            null -> {
                // explicit key with null value
                val key = joinKey(prefix, k)
                result[BrandKey.from(key)] = null
            }

            is String -> {
                result[BrandKey.from(joinKey(prefix, k))] = v
            }

            is Map<*, *> -> flattenInto(v as Map<String, Any?>, joinKey(prefix, k), result)
        }
    }
}

/**
 * Prefix "a" and key "b" give "a[b]", so nesting a, b, c becomes "a[b][c]".
 */
fun joinKey(prefix: String, key: String) =
    if (prefix.isEmpty()) key else "$prefix[$key]"
