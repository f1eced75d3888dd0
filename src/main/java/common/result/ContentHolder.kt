/*
 * Declares one nullable, untyped content property for implementers to expose.
 */
package common.result

interface ContentHolder {
    val content: Any?
}
