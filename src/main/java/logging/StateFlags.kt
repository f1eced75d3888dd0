package logging

class StateFlags {
    /**
     * Both values are fixed at construction and never change.
     */
    val enabled: Boolean = false
    val mode: Int = -1
}
