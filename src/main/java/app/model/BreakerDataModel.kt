/*
 * Data class, yet breakerEntity and panelEntity are still compared by reference.
 */
package app.model

data class BreakerDataModel(
    val breakerEntity: BreakerEntity,
    val chargers: List<ChargerDataModelWithSchedule>?,

    val panelEntity: PanelEntity
)
