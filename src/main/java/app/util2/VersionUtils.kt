/*
 * Compares dotted version strings numerically and builds them from integer parts, formatting each
 * part through DatabaseQuery's type-0 mode.
 */
package app.util2

object VersionUtils {

    @JvmStatic
    fun compareVersions(version1: String, version2: String): Int {
        // Non-numeric or empty parts count as 0, so "1.a" equals "1.0".
        val v1Parts = version1.split(".").map { it.toIntOrNull() ?: 0 }
        val v2Parts = version2.split(".").map { it.toIntOrNull() ?: 0 }

        // Missing trailing parts count as 0: "1.2" against "1.2.0" gives 0, while "1.10" against
        // "1.9" gives 1.
        val maxLength = maxOf(v1Parts.size, v2Parts.size)

        for (i in 0 until maxLength) {
            val part1 = v1Parts.getOrElse(i) { 0 }
            val part2 = v2Parts.getOrElse(i) { 0 }

            when {
                part1 < part2 -> return -1
                part1 > part2 -> return 1
            }
        }
        return 0
    }

    // Formats every part with the given format string and joins them with the separator
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun joinFormatted(separator: String, format: String, parts: ArrayList<Int>): String {
        return parts.joinToString(separator, transform = DatabaseQuery(format, 0) as (Int) -> CharSequence)
    }

    @JvmStatic
    fun joinVersion(parts: ArrayList<Int>): String {
        // Example: [1, 4, 2] becomes "1.4.2".
        return joinFormatted(".", "%d", parts)
    }
}
