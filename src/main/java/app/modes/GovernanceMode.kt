/*
 * Closed set of governance modes whose toString gives the mode text, with Custom passing any other
 * value through.
 */
package app.modes

sealed class GovernanceMode {
    object Compliance : GovernanceMode() { override fun toString() = "COMPLIANCE" }
    object Governance : GovernanceMode() { override fun toString() = "GOVERNANCE" }
    data class Custom(val value: String) : GovernanceMode() { override fun toString() = value }
}
