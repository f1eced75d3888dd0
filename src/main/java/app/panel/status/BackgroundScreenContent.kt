/*
 * Provides a callable that takes a Z.i_2 and an Int and either passes the stored content to
 * W.t_2.a, with a full-width padded modifier, a rounded corner shape and the card color in all
 * four slots, or only calls composer.y(). The choice rests on the low two bits of keyPress and on
 * composer.u().
 */
package app.panel.status

import M0.S0_2
import androidx.compose.ui.Modifier
import app.accessibility.SemanticsActions
import app.ui.theme.AppColors
import app.ui.theme.AppDimens

class BackgroundScreenContent(val content: h0.b_2) : (Z.i_2, Int) -> Unit {
    override fun invoke(composer: Z.i_2, keyPress: Int) {
        // The content is skipped only when the low two bits equal 2 and composer.u() returns true;
        // for example, keyPress 6 has low bits 2.
        if ((keyPress and 3) != 2 || !composer.u()) {
            val mod1 = androidx.compose.foundation.layout.g_2.d(androidx.compose.foundation.layout.g_2.q(Modifier), 1f)
            val modifier = androidx.compose.foundation.layout.f_2.f(
                androidx.compose.ui.c_2.a(mod1, S0_2.a_6, F.m0_2(3)),
                AppDimens.contentPadding
            )
            composer.L(1849434622)
            // SemanticsActions(21) is built only when composer.g() returns the sentinel
            // Z.i_2.a_2.a, and it is then handed to composer.E.
            var semanticsBlock = composer.g()
            if (semanticsBlock == Z.i_2.a_2.a) {
                semanticsBlock = SemanticsActions(21)
                composer.E(semanticsBlock)
            }
            composer.D()
            W.t_2.a(
                T0.q_2.a(
                    modifier,
                    false,
                    semanticsBlock as (T0.C_2) -> Unit
                ),
                L.g_2.a(AppDimens.cornerRadius),
                Aa.b_2.q(AppColors.cardColor, AppColors.cardColor, AppColors.cardColor, AppColors.cardColor, composer, 3510),
                null,
                content,
                composer,
                0,
                24
            )
        } else {
            composer.y()
        }
    }
}
