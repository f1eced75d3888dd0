/*
 * Decoration-box lambda for a basic text field. Given the inner text field composable, it passes
 * the current plain text and the label, placeholder, trailing icon, state flags, interaction
 * source and colors on to TextFieldImpl.decorationBox. The padding depends only on whether a label
 * exists: label-less defaults when label is null, with-label defaults otherwise.
 */
package app.textfield

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DefaultTextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

class DecorationLambda(val value: TextFieldValue, val label: ComposableLambda?, val visualTransformation: VisualTransformation, val placeholder: ComposableLambda?, val trailingIcon: ComposableLambda?, val enabled: Boolean, val isError: Boolean, val singleLine: Boolean, val interactionSource: InteractionSource, val colors: DefaultTextFieldColors) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, num: Int): Unit {
        var intValue: Int = num
        // If the caller left innerTextField's change bits unset, they are filled in: 4 if its
        // instance changed, 2 if it did not.
        if ((intValue and 6) == 0) {
            intValue = intValue or if (composer.changedInstance(innerTextField)) 4 else 2
        }
        // Under mask 19, a value of 18 means innerTextField is unchanged and skipping is allowed.
        if ((intValue and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text: String = value.annotatedString.text
            val contentPadding: PaddingValues = if (label == null) TextFieldDefaults.textFieldWithoutLabelPadding() else TextFieldDefaults.textFieldWithLabelPadding()
            val colors: DefaultTextFieldColors = colors
            // The shift moves innerTextField's change bits (1-3) into bits 4-6, the slot of
            // decorationBox's second argument; for example, a changed flag of 4 becomes 32.
            TextFieldImpl.decorationBox(text, innerTextField, visualTransformation, label, placeholder, trailingIcon, enabled, isError, singleLine, interactionSource, contentPadding, colors, composer, (intValue shl 3) and 112)
        }
    }
}
