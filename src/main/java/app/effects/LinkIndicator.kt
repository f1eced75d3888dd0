/*
 * Chooses the dark or light LinkColors set and passes it down to composed content through
 * indicatorShape. The spinner restarts itself with the dark flag it resolved.
 */
package app.effects

import A.J_2

import Fe.r_2

import Z.i_2
import Z.j1_2
import Z.j_2
import Z.v_2

import app.createaccount.l

object LinkIndicator {
    val indicatorSize = 56f

    val indicatorShape = j1_2(r_2(9))

    /**
     * Equal to indicatorSize, so both are 56.
     */
    val indicatorPadding = indicatorSize

    fun LinkSpinner(
        modifier: Boolean,
        borderModifier: h0.b_2,
        outerComposer: i_2,
        intValue: Int
    ) {
        // Falls back to the system dark-theme setting when no value was passed
        var isDark = modifier
        val composer: j_2 = outerComposer.q(-1857868198)
        // Bit 1 is always set, so the skip test below passes only when bit 0 is clear and bit 4 is
        // set. For example, 16 gives 18, which can skip, while 17 gives 19, which always composes.
        val shape: Int = intValue or 2
        if (shape and 19 != 18 || !composer.u()) {
            composer.r0()
            // The caller's flag is kept only when bit 0 is set and a0 is false; otherwise the
            // system theme decides.
            if (intValue and 1 != 0 && !composer.a0()) {
                composer.y()
            } else {
                isDark = J_2.s(composer)
            }
            composer.U()
            val providedValues =
                if (isDark) {
                    LinkColorPalettes.darkColors
                } else {
                    LinkColorPalettes.lightColors
                }

            // Binds the chosen set to indicatorShape, and v_2.a makes it visible to the content
            // built by l.
            val providerValues = indicatorShape.b(providedValues)

            v_2.a(providerValues, h0.c_2.c(
                1231946522, composer, l(1,
                    providedValues, borderModifier)
            ), composer, 56)
        } else {
            composer.y()
        }

        val endRestartGroup = composer.V()
        if (endRestartGroup != null) {
            endRestartGroup.d = EffectInvoker(isDark, borderModifier, intValue)
        }
    }

}
