/*
 * Exposes an empty anonymous object as defaultInstance, with no state or behavior.
 */
package app.input2

internal val defaultInstance: Any = object {}
