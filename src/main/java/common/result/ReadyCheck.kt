/*
 * Pairs a readiness query with a nullable, untyped data property.
 */
package common.result

interface ReadyCheck {
    fun isReady(): Boolean
    val data: Any?
}
