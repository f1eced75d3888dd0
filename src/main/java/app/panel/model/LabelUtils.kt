/*
 * Shared start-anchored name patterns, plus a helper that uppercases only a string's first
 * character.
 */
package app.panel.model

import java.util.Locale

/**
 * These patterns are case-sensitive, so callers lowercase the text before matching, as
 * BreakerGroup does.
 */
val networkPrefixPattern = Regex("^network")
val breakerPrefixPattern = Regex("^breaker")
val panelPrefixPattern = Regex("^panel")

fun String.capitalizeFirst(): String {
    return if (isNotEmpty()) {
        this[0].toString().uppercase(Locale.ROOT) + substring(1)
    } else {
        this
    }
}
