/*
 * Room embeds the panel's columns, while breakers is a separate, nullable list.
 */
package app.model

import androidx.room.Embedded

data class PanelDataModel(

    @Embedded
    val panelEntity: PanelEntity,

    val breakers: List<BreakerOnlyDataModel>?,
)
