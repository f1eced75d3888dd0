/*
 * Pairs a charger with its nullable schedule; the charger is compared by reference.
 */
package app.model

data class ChargerDataModelWithSchedule(
    val adminPowerGridChargerEntity: AdminPowerGridChargerEntity,
    val schedule: UserScheduleForChargerEntity?
)
