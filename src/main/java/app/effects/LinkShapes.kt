/*
 * Two shared shapes built by g_2.a from 12 and 14.
 */
package app.effects

import L.g_2

object LinkShapes {
    val smallShape = g_2.a(12)
    val largeShape = g_2.a(14)
}
