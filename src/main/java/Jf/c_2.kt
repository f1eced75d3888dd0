/*
 * Holds a timeout in milliseconds, read by b_2's register function.
 */
package Jf

class c_2(@JvmField val a: Long)
