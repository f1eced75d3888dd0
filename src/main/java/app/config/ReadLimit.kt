/*
 * Pairs each read count with a READ_-prefixed key and an integer default.
 */
package app.config

enum class ReadLimit(val key: String, val default: Int) {
    RECENT_HISTORY_LEDGERS_COUNT("READ_RECENT_HISTORY_LEDGERS_COUNT", 6),
    LOG_COUNT("READ_LOGS_COUNT", 50),
    EUIR_COUNT("READ_EUIR_COUNT", 150)
}
