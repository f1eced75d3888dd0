/*
 * Identifies a panel by id and name, with a description that defaults to empty.
 */
package app.panel.model

data class PanelVM(
    val id: String,
    val panelName: String,
    val panelDescription: String = ""
)
