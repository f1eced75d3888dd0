/*
 * Describes a panel at a location; plain class with reference equality.
 */
package app.model

class PanelEntity(

    val panelPk: Int,

    val panelId: String,
    val locationId: String,
    val panelName: String,

    val dpoType: String
)
