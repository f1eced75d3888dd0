package app.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A power grid (AdminPowerGridEntity row) together with its panels, each with its breakers and
 * their chargers.
 */
data class LocationWithPanelsRelation(
    @Embedded
    val location: LocationEntity2,

    @Relation(entity = PanelEntity::class, parentColumn = "location_id", entityColumn = "location_id")
    val panels: List<PanelDataModel>,
)
