/*
 * Draws an icon button that reflects a boolean visibility state. The icon and its description are
 * picked from the current value on each recomposition, while the click handler is remembered once
 * per composition slot.
 */
package app.password

import material.IconButtons
import runtime.Composer
import runtime.MutableStateHolder
import composables.ComposableLambdas
import functions.SuspendFunction2
import functions.Thunk
import graphics.IconImage
import icons.HidePasswordIcon
import icons.ShowPasswordIcon
import permissions.StateToggle

class PasswordVisibilityIcon(private val passwordVisibility: MutableStateHolder<Boolean>) : SuspendFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.isSkipping()) {
            val value = passwordVisibility.value as Boolean
            // True gives the hide icon with "Hide password", and false gives the show icon with
            // "Show password".
            val icon: IconImage = if (value) HidePasswordIcon.get() else ShowPasswordIcon.get()
            val description = if (value) "Hide password" else "Show password"
            composer.startReplaceGroup(5004770)
            var rememberedValue = composer.rememberedValue()
            // Only the first composition builds the toggle. Later passes reuse the stored one,
            // which holds the same state holder.
            if (rememberedValue == Composer.Companion.Empty) {
                val nullCheckBuilder = passwordVisibility as MutableStateHolder<Boolean>
                rememberedValue = StateToggle(nullCheckBuilder, 6)
                composer.updateRememberedValue(rememberedValue)
            }
            val existing = rememberedValue as Thunk
            composer.endReplaceGroup()
            IconButtons.iconButton(existing, null, false, null, ComposableLambdas.create(1671196628, composer, SupportTextComposable(icon, description)), composer, 196614)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
