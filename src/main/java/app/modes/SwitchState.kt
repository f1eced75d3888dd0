/*
 * Closed set of switch states whose toString gives the state text, with Value passing any other
 * text through.
 */
package app.modes

sealed class SwitchState {
    object OnState : SwitchState() { override fun toString() = "ON" }
    object OffState : SwitchState() { override fun toString() = "OFF" }
    data class Value(val value: String) : SwitchState() { override fun toString() = value }
}
