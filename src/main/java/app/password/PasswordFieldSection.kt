/*
 * Holds two composable bodies, chosen by lambdaId and driven by an untyped label. Id 0 treats
 * label as a boolean state and draws an icon button showing the matching show or hide icon. Any
 * other id treats label as a click callback and draws the top app bar, with that callback behind
 * the back icon.
 */
package app.password

import theme.EncryptedLogsDao
import theme.ColorPalette
import theme.PaletteLocals
import material.IconButtons
import runtime.Composer
import runtime.MutableStateHolder
import app.callbacks2.ThunkInvoker
import app.compose.ChargerPanelForm
import app.compose.BackNavigationIcon
import composables.ComposableLambdas
import functions.SuspendFunction2
import functions.Thunk
import graphics.IconImage
import icons.HidePasswordIcon
import icons.ShowPasswordIcon

class PasswordFieldSection(private val label: Any, private val lambdaId: Int) : SuspendFunction2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // lambdaId selects which of the merged lambda bodies runs
        when (this.lambdaId) {
            0 -> {
                if ((changed and 3) != 2 || !composer.isSkipping()) {
                    val value = (label as MutableStateHolder<*>).value as Boolean
                    // For example, true gives the hide icon with "Hide password", and false gives
                    // the show icon with "Show password".
                    val icon: IconImage = if (value) HidePasswordIcon.get() else ShowPasswordIcon.get()
                    val description = if (value) "Hide password" else "Show password"
                    composer.startReplaceGroup(5004770)
                    // The click handler is built once from the state holder and kept in the
                    // composition, so later recompositions reuse the same instance.
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue == Composer.Companion.Empty) {
                        val nullCheckBuilder = label as MutableStateHolder<Boolean>
                        rememberedValue = ThunkInvoker(nullCheckBuilder, 8)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val existing = rememberedValue as Thunk
                    composer.endReplaceGroup()
                    IconButtons.iconButton(existing, null, false, null, ComposableLambdas.create(-1505590155, composer, HintTextContentComposable(icon, description)), composer, 196614)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 3) != 2 || !composer.isSkipping()) {
                    // A label of any other type makes this cast throw, so callers must pair each
                    // id with the matching label type.
                    val roots = label as Thunk
                    val i = 0.0f
                    val existingSpec = composer.consume(PaletteLocals.localPalette) as ColorPalette
                    EncryptedLogsDao.topAppBar(ChargerPanelForm.title, null, ComposableLambdas.create(-1411609844, composer, BackNavigationIcon(roots)), null, existingSpec.containerColor(), 0L, i, composer, 1573254, 42)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
