/*
 * Draws a spacer and then one line of body-styled text read from a shared string state, as content
 * inside a visibility animation scope. Because the state is read during invoke, the text follows
 * later changes to it.
 */
package app.password

import material.AppText
import runtime.Composer
import runtime.MutableStateHolder
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import animation.VisibilityScope
import app.panel.status.withHorizontalPadding
import spacers.SpacerComposables
import design.AppColors
import design.AppDimens
import design.AppTypography
import functions.ComposeFunction3

class AnimatedTextContent(private val valueState: MutableStateHolder<String>) : ComposeFunction3<VisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: VisibilityScope, composer: Composer, int: Int) {
        SpacerComposables.spacer(composer, g_2.f(Modifier.Companion, AppDimens.spacing))
        val modifier = withHorizontalPadding(Modifier.Companion)
        val value = valueState.value
        // A null value is shown as empty text.
        val i = if (value == null) "" else value
        val appTypography = AppTypography.bodyStyle
        AppText.text(i, modifier, AppColors.textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, appTypography, composer, 0, 0, 65528)
    }
}
