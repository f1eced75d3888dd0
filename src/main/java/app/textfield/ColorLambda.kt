/*
 * A composable function object that picks the label color from the text field colors for a given
 * focus state. The error flag is forced off when the state is UnfocusedEmpty, so only a focused or
 * filled field can show its label in the error color.
 */
package app.textfield

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.DefaultTextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

class ColorLambda(
    val interactionSource: InteractionSource,
    val colors: DefaultTextFieldColors,
    val enabled: Boolean,
    val isError: Boolean
) : Function3<TextFieldFocus, Composer, Int, Color> {
    override fun invoke(obj: TextFieldFocus, composer: Composer, num: Int): Color {
        val focus: TextFieldFocus = obj
        // The start and end group calls must stay paired around the labelColor read.
        composer.startReplaceableGroup(-1230067713)
        val error: Boolean = if (focus == TextFieldFocus.UnfocusedEmpty) false else isError
        val value: Color = colors.labelColor(enabled, error, interactionSource, composer).value
        composer.endReplaceableGroup()
        return value
    }
}
