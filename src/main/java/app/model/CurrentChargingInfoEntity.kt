/*
 * Holds a snapshot of a charging session; defaults describe one not charging, with -1 for unset
 * start time and unit, and null readings.
 */
package app.model

data class CurrentChargingInfoEntity(
    val id: Int = 1,
    val isCharging: Boolean = false,
    val chargerId: String = "",
    val startTime: Long = -1L,
    val unit: Int = -1,
    val price: Double = 0.0,
    val macAddress: String = "",
    val supportsBLE: Boolean = false,
    val supportsEUIR: Boolean = false,
    val supportsStopViaBLE: Boolean = false,
    val currentlyConsumedKWh: Double? = null,
    val currentDTXPrice: Double? = null,
    val currentConsKWhXPrice: Double? = null,
)
