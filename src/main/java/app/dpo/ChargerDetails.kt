package app.dpo

/**
 * One charger of a breaker group on the map config screen: its device id, its name and its max
 * output in amps as text ("" when unknown).
 */
data class ChargerDetails(
    val id: String,
    val name: String,
    val maxOutput: String
)
