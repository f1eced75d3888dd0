package app.gethelp

import T0.semantics
import W.O0_2
import Z.Composer
import androidx.compose.ui.Modifier
import app.panel.status.IconWithLabel
import app.util.CommonUtils
import h0.b_2
import app.ui.theme.AppColors
import app.ui.theme.AppTypography
import y.AnimatedVisibilityScope

internal object GetHelpComposables {
    val HelpButtonContent = b_2(955876576, { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // semantics properties are remembered across recompositions
            composer.startReplaceGroup(1849434622)
            var properties = composer.rememberedValue()
            // Empty marks the first composition; the lambda is created once and stored so later
            // passes reuse the same instance.
            if (properties === Composer.Empty) {
                properties = { _: Any? -> }
                composer.updateRememberedValue(properties)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsProperties = properties as (Any?) -> Unit
            composer.endReplaceGroup()
            // The semantics lambda sets no properties; false keeps child semantics unmerged.
            val modifier = Modifier.semantics(false, semanticsProperties)
            O0_2.b(
                CommonUtils.getStringResource(composer, 2132018923),
                modifier,
                AppColors.primary,
                0L, null, 0L, null, 0L, 0, false, 0, 0,
                AppTypography.bodyLarge,
                composer, 0, 0, 65528
            )
        }
    }, false)

    /**
     * Ignores the visibility scope and flags, always showing the labelled icon.
     */
    val AnimatedVisibilityContent = b_2(-1633542967, { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
        IconWithLabel(composer, 0)
    }, false)
}
