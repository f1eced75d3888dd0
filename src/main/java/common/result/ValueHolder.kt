/*
 * Declares one nullable, untyped payload property for implementers to expose.
 */
package common.result

interface ValueHolder {
    val payload: Any?
}
