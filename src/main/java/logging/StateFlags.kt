/*
 * An immutable pair: enabled defaults to false, and mode defaults to -1.
 */
package logging

class StateFlags(enabled: Boolean = false, mode: Int = -1) {
    val enabled: Boolean = enabled
    val mode: Int = mode
}
