/*
 * Draws icon content with LocalContentAlpha set to the explicit alpha when one is given, and
 * otherwise to the alpha channel of color.
 */
package app.textfield

import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

class IconLambda(val color: Color, val alpha: Float?, val content: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        val intValue: Int = num
        if ((intValue and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val iconContent: Function2<Composer, Int, Unit> = content
            val contentAlpha: Float? = alpha
            // Each branch has its own group key, so switching between a null and a non-null alpha
            // replaces the group instead of reusing the other branch's slots.
            if (contentAlpha != null) {
                composer.startReplaceableGroup(-979697943)
                CompositionLocalProvider(LocalContentAlpha provides contentAlpha, iconContent, composer, 8)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-979519197)
                // For example, a color with alpha 0.5 and a null alpha gives the content an alpha
                // of 0.5.
                CompositionLocalProvider(LocalContentAlpha provides color.alpha, iconContent, composer, 8)
                composer.endReplaceableGroup()
            }
        }
    }
}
