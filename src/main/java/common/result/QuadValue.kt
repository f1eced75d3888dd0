/*
 * Exposes four non-null, untyped values that implementers supply by position.
 */
package common.result

interface QuadValue {
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
}
