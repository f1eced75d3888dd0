/*
 * An optional code and label, with timeoutMs always fixed at 3000.
 */
package logging

class TimeoutConfig(val code: Int? = null, val label: String? = null) {
    val timeoutMs: Int = 3000
}
