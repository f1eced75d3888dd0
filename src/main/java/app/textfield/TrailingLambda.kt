/*
 * Draws the trailing icon content through TextFieldImpl.decoration with the given icon color and
 * no text style. It skips when nothing changed and the composer allows skipping.
 */
package app.textfield

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color

class TrailingLambda(val color: Color, val content: ComposableLambda) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        val intValue: Int = num
        if ((intValue and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextFieldImpl.decoration(color, null, content, composer, 0, 6)
        }
    }
}
