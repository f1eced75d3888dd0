/*
 * A singleton with no members, usable as a marker value.
 */
package util

object Empty
