/*
 * Declares two boolean status queries, active and ready, on top of h_2.
 */
package app.core

import L0.h_2

interface StatusFlags : h_2 {
    fun isActive(): Boolean
    fun isReady(): Boolean
}
