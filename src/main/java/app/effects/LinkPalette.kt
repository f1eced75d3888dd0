/*
 * Declares the shared Link color constants, several of them aliases of others, and a composable
 * footer. The footer applies a themed variant of the base colors to its content. It restarts
 * itself with the same arguments when recomposed.
 */
package app.effects

import A.J_2

import Ef.h_2

import R.i0_2

import Sb.n_2

import Vb.N0_2

import Z.i_2
import Z.j_2

import app.dpo.X0_2

import t0.t_2

object LinkPalette {
    val linkBlue = h_2.f(4278244975)
    val linkDarkBlue = h_2.f(4278231893)
    val linkGreen = h_2.f(4278560895)
    val linkTeal = h_2.f(4278263311)
    val linkRed = h_2.f(4294913868)
    val linkGray = h_2.e(788432801)
    val linkBlack = h_2.f(4281348413)
    val linkWhite = h_2.f(4285166467)
    val linkSilver = h_2.f(4288916666)
    val linkDefaultLight = t_2.e
    val linkDefaultDark = h_2.f(4294375674)
    val linkErrorLight = h_2.f(4280105284)
    val linkErrorDark = h_2.e(520758088)
    val linkSheetScrimLight = h_2.f(4280105284)
    val linkSheetScrimDark = h_2.f(4281348413)
    val linkCloseLight = h_2.f(4280105284)
    /**
     * Object properties initialise in declaration order, so an alias must stay below its source.
     * Changing linkDefaultLight also changes linkMaterialLight and linkActionLight.
     */
    val linkMaterialLight = linkDefaultLight
    val linkMaterialDark = h_2.f(2582375413)
    val linkProgressDark = h_2.e(1644167167)
    val linkLogoDark = h_2.f(4280032286)
    val linkLogoLight = h_2.e(863533184)
    val linkProgressLight = h_2.f(2582375413)
    val linkActionLight = linkMaterialLight
    val linkActionDark = linkBlue

    fun LinkFooter(
        paymentMethodCheckboxLambda: h0.b_2,
        outerComposer: i_2,
        flags: Int
    ) {
        // Opens the restart group identified by this key; V below closes it.
        val composer: j_2 = outerComposer.q(1582140003)
        // Work is skipped only when the low two bits of flags equal 2 and composer.u() reports
        // that skipping is allowed.
        if (flags and 3 != 2 || !composer.u()) {
            // Dark or light base colors, with the material primary color replaced
            val baseColors = if (J_2.s(composer)) Sb.i_2.b else Sb.i_2.a
            // Only the ninth slot is overridden; the 0L entries, together with the trailing 255
            // mask, leave the other base colors unchanged.
            val themedColors = Sb.f_2.a(
                baseColors,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                i0_2.a(baseColors.i, linkGreen, 8190),
                255
            )
            val bottomPadding = Sb.i_2.c.b

            n_2.a(
                themedColors,
                Sb.g_2(9.0f, bottomPadding),
                Sb.i_2.d,
                h0.c_2.c(
                    2018255121,
                    composer,
                    N0_2(
                        paymentMethodCheckboxLambda,
                        1
                    )
                ),
                composer,
                3072,
                0
            )
        } else {
            composer.y()
        }
        // When a scope is returned, recomposition reruns the footer through X0_2 with the same
        // lambda and flags.
        val endRestartGroup = composer.V()
        if (endRestartGroup != null) {
            endRestartGroup.d = X0_2(
                paymentMethodCheckboxLambda,
                flags,
                2
            )
        }
    }
}
