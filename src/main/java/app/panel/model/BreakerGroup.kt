/*
 * Carries a breaker's id, charger and panel names, and derives a display label from the breaker
 * name.
 */
package app.panel.model

import java.util.Locale

data class BreakerGroup(
    val breakerId: String,
    val _breakerName: String,
    val chargerNames: String,
    val _panelName: String
) {
    fun getDisplayName(): String {
        // Names starting with "breaker" in any case keep their text with a capital first letter,
        // for example "breaker 3" becomes "Breaker 3", while "3" becomes "Breaker 3".
        return if (breakerPrefixPattern.containsMatchIn(_breakerName.lowercase(Locale.ROOT))) {
            _breakerName.capitalizeFirst()
        } else {
            "Breaker $_breakerName"
        }
    }
}
