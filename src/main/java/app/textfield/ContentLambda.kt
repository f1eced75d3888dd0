/*
 * Draws the text field label with a style interpolated by progress: subtitle1 at 0, caption at 1,
 * and a blend in between.
 */
package app.textfield

import androidx.compose.material.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

class ContentLambda(val progress: Float, val color: Color, val content: ComposableLambda, val enabled: Boolean, val containerColor: Color) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        val intValue: Int = num
        // A value of 2 in the low two bits means nothing changed; if the composer is also
        // skipping, the whole body is skipped.
        if ((intValue and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val textStyle: TextStyle = lerp(composer.consume(LocalTypography).subtitle1, composer.consume(LocalTypography).caption, progress)
            // TextFieldContent passes its override flag as enabled and its text style color as
            // containerColor, so only an overriding field recolors the interpolated style.
            val styled: TextStyle = if (enabled) textStyle.copy(color = containerColor) else textStyle
            TextFieldImpl.decoration(color, styled, content, composer, 384, 0)
        }
    }
}
