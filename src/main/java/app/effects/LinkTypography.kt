/*
 * Defines one shared typography set made of six text styles in a fixed order.
 */
package app.effects

import Ie.j_2

import R.t3_2

import W0.J_2

import a1.n_2
import a1.z_2

object LinkTypography {
    /**
     * Each style sets a size, a line height, a weight from z_2 and the n_2.a font family. The size
     * and line-height pairs are 24/32, 16/24, 16/24, 14/20, 16/24 and 12/18, while all other
     * arguments keep their defaults through the masks.
     */
    val typography = t3_2(
        n_2.a.let {
            J_2(0L, j_2.s(24), z_2.v, it, 0L, 0, j_2.s(32), 16646105)
        },
        n_2.a.let {
            J_2(0L, j_2.s(16), z_2.v, it, 0L, 0, j_2.s(24), 16646105)
        },
        n_2.a.let {
            J_2(0L, j_2.s(16), z_2.f, it, 0L, 0, j_2.s(24), 16646105)
        },
        n_2.a.let {
            J_2(0L, j_2.s(14), z_2.f, it, 0L, 0, j_2.s(20), 16646105)
        },
        n_2.a.let {
            J_2(0L, j_2.s(16), z_2.u, it, 0L, 0, j_2.s(24), 16646105)
        },
        n_2.a.let {
            J_2(0L, j_2.s(12), z_2.f, it, 0L, 0, j_2.s(18), 16646105)
        },
        8635
    )
}
