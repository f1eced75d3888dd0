/*
 * A plain value type, not a Room entity. Its generated equals and hashCode include the mutable
 * optionSelected, so flipping it alters the hash of an instance already held in a hash set.
 */
package app.model

data class UserChargerSpeedOption(
    val userId: String,
    val chargerId: String,
    val optionId: String,
    val optionAmperage: Double,
    val optionName: String,
    val optionPrice: Double,
    val optionSpeedInfo: String,
    val optionTooltip: String,
    val optionTooltip2: String,
    var optionSelected: Boolean,
    val optionRateMultiplier: Double,
    val optionBoost: Boolean,
    val optionBoostAvailable: Boolean,
    val optionDisabledBoostSelected: Boolean
)
