/*
 * Pairs a breaker with its nullable charger list; the breaker is compared by reference.
 */
package app.model

data class BreakerOnlyDataModel(
    val breakerEntity: BreakerEntity,
    val chargers: List<ChargerDataModelWithSchedule>?
)
