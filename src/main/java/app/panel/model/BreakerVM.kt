/*
 * Holds one breaker row for display, with its totals and its charger items.
 */
package app.panel.model

data class BreakerVM(
    val id: String,
    val breakerName: String,
    val totalAmps: String,
    val totalChargers: String,
    val chargers: MutableList<ChargerItem>
) {
    /**
     * The no-argument form has empty text fields, an empty charger list and a totalChargers of
     * "2".
     */
    constructor() : this("", "", "", "2", mutableListOf())
}
