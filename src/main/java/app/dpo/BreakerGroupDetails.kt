/*
 * Holds one breaker group: its chargers plus optional panel, breaker, amps and id strings;
 * panelName and editable can change later.
 */
package app.dpo

data class BreakerGroupDetails(
    val chargers: List<ChargerDetails>,
    var panelName: String? = null,
    val breakerName: String? = null,
    val totalAmps: String? = null,
    val breakerId: String? = null,
    var editable: Boolean,
)
