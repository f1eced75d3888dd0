/*
 * Ties a device to a breaker; plain class, so equality is by reference.
 */
package app.model

class AdminPowerGridChargerEntity(

    val deviceId: String,
    val breakerId: String,
    val chargerName: String?,
    val slotNumber: Int?
)
