/*
 * Provides color as LocalContentColor, then runs IconLambda inside that scope, and IconLambda sets
 * the content alpha before drawing the content. The composableLambda key ties this group to the
 * same slot on every recomposition.
 */
package app.textfield

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color

class IconBoxLambda(val color: Color, val alpha: Float?, val content: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int): Unit {
        val intValue: Int = num
        if ((intValue and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            CompositionLocalProvider(LocalContentColor provides color, composableLambda(-1145200538, composer, IconLambda(color, alpha, content)), composer, 56)
        }
    }
}
