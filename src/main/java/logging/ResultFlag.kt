/*
 * Holds a ready flag that is always true, returned by sendBackPressedEvent.
 */
package logging

class ResultFlag {
    val ready: Boolean = true
}
