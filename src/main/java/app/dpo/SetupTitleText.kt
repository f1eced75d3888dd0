/*
 * Composable lambda that draws text in the secondary text colour and body style, with a semantics
 * modifier built from SemanticsTextSetter kind 0.
 */
package app.dpo

import androidx.compose.ui.Modifier

class SetupTitleText(@JvmField val text: String) : of.o_2<Any?, Any?, Any?> {

    override fun invoke(composerValue: Any?, changedFlags: Any?): Any? {
        val composer = composerValue as Z.i_2
        // Flags whose low two bits equal 2, together with composer.u(), take the skip path.
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.u()) {
            composer.y()
        } else {
            val modifier = Modifier
            composer.L(5004770)
            val str = text
            val changed = composer.K(str)
            var semantics = composer.g()
            // The semantics lambda is cached and rebuilt only when composer.K(text) is true or
            // nothing is cached yet.
            if (changed || semantics === Z.i_2.a_2.a) {
                semantics = SemanticsTextSetter(str, 0)
                composer.E(semantics)
            }
            @Suppress("UNCHECKED_CAST")
            val function = semantics as (T0.C_2) -> Ze.F_2
            composer.D()
            val modifier2 = T0.q_2.a(modifier, false, function)
            val t = rc.AppColors.textSecondary
            val style = rc.AppTypography.body
            W.O0_2.b(text, modifier2, t, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65528)
        }
        return Ze.F_2.a
    }
}
