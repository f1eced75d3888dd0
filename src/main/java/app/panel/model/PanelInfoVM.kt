/*
 * Bundles one panel, its breaker rows and whether its section is expanded.
 */
package app.panel.model

data class PanelInfoVM(
    val expanded: Boolean,
    val panelVM: PanelVM,
    val breakerVMItems: MutableList<BreakerVM>
)
