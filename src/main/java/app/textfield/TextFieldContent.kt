/*
 * Builds the slots of a material text field and hands them to TextFieldLayout.layout. Its inputs
 * are the label progress f, a text style color, a content color and a placeholder alpha f2. It
 * wraps the label in ContentLambda, the placeholder in ModifierContentLambda and the trailing icon
 * in TrailingLambda, each only when that part is supplied, and it always passes null for the
 * leading slot. Icon colors are chosen from enabled and isError, then passed through
 * rememberUpdatedState before being read.
 */
package app.textfield

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DefaultTextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import fallback.NoOpSheetPresenter

class TextFieldContent(
    val label: ComposableLambda?,
    val placeholder: ComposableLambda?,
    val transformedText: String,
    val colors: DefaultTextFieldColors,
    val enabled: Boolean,
    val isError: Boolean,
    val trailingIcon: ComposableLambda?,
    val textField: Function2<Composer, Int, Unit>,
    val singleLine: Boolean,
    val paddingValues: PaddingValues,
    val shouldOverrideTextStyleColor: Boolean
) : Function6<Float, Color, Color, Float, Composer, Int, Unit> {
    override fun invoke(f: Float, textStyleColor: Color, contentColor: Color, f2: Float, composer: Composer, num: Int): Unit {
        val floatValue: Float = f
        val floatValue2: Float = f2
        var intValue: Int = num
        // Each of the four parameters has a 3-bit change slot: f uses bits 1-3, the text style
        // color 4-6, the content color 7-9 and f2 10-12. A slot the caller left at zero is filled
        // with its changed or unchanged value.
        if ((intValue and 6) == 0) {
            intValue = intValue or if (composer.changed(floatValue)) 4 else 2
        }
        if ((intValue and 48) == 0) {
            intValue = intValue or if (composer.changed(textStyleColor.value.toLong())) 32 else 16
        }
        if ((intValue and 384) == 0) {
            intValue = intValue or if (composer.changed(contentColor.value.toLong())) 256 else 128
        }
        if ((intValue and 3072) == 0) {
            intValue = intValue or if (composer.changed(floatValue2)) 2048 else 1024
        }
        // Under mask 9363, a value of 9362 means every slot reads as unchanged, so the body can be
        // skipped when the composer allows it.
        if ((intValue and 9363) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val labelContent: ComposableLambda? = label
            val labelLambda: ComposableLambda? = if (labelContent != null) composableLambda(-1957108483, composer, ContentLambda(floatValue, contentColor, labelContent, shouldOverrideTextStyleColor, textStyleColor)) else null
            val colors: DefaultTextFieldColors = colors
            val placeholderContent: ComposableLambda? = placeholder
            val enabled: Boolean = enabled
            // The placeholder appears only when there is no transformed text and the alpha is
            // positive; for example, f2 = 0 or the text "a" gives null.
            val placeholderLambda: ComposableLambda? = if (placeholderContent != null && transformedText.length == 0 && floatValue2 > 0.0f) composableLambda(1893720067, composer, ModifierContentLambda(floatValue2, colors, enabled, placeholderContent)) else null
            val isError: Boolean = isError
            composer.startReplaceGroup(1016171324)
            val leadingColor: Color = if (!enabled) colors.disabledLeadingIconColor else if (isError) colors.errorLeadingIconColor else colors.leadingIconColor
            val leadingColorState: State<Color> = NoOpSheetPresenter.rememberUpdatedState(leadingColor, composer)
            composer.endReplaceGroup()
            val leadingIconColor: Color = leadingColorState.value
            composer.startReplaceGroup(225259054)
            // Disabled takes priority over error, so a disabled field in error still gets
            // disabledTrailingIconColor.
            val trailingColor: Color = if (!enabled) colors.disabledTrailingIconColor else if (isError) colors.errorTrailingIconColor else colors.trailingIconColor
            val trailingColorState: State<Color> = NoOpSheetPresenter.rememberUpdatedState(trailingColor, composer)
            composer.endReplaceGroup()
            val trailingIconColor: Color = trailingColorState.value
            val trailingContent: ComposableLambda? = trailingIcon
            val trailingLambda: ComposableLambda? = if (trailingContent != null) composableLambda(2091443511, composer, TrailingLambda(trailingIconColor, trailingContent)) else null
            // f's change bits (1-3) are copied into bits 22-24, and the low slot is set to 6; for
            // example, a changed f (4) becomes 0x800000 before the or.
            val changed: Int = intValue shl 21 and 0x1c00000 or 6
            val paddingValues: PaddingValues = paddingValues
            TextFieldLayout.layout(textField, labelLambda, placeholderLambda, null, trailingLambda, singleLine, floatValue, paddingValues, composer, changed)
        }
    }
}
