/*
 * Holds two reusable composable lambdas for the help screen: a text label in the primary colour
 * and large body style, and animated-visibility content that only shows IconWithLabel.
 */
package app.gethelp

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.panel.status.IconWithLabel
import app.ui.theme.AppColors
import app.ui.theme.AppTypography

internal object GetHelpComposables {
    /**
     * The semantics modifier passes false for merging descendants and adds no properties of its
     * own.
     */
    val HelpButtonContent: @Composable () -> Unit = {
        val modifier = Modifier.semantics(false) { }
        Text(
            stringResource(2132018923),
            modifier,
            AppColors.primary,
            style = AppTypography.bodyLarge,
        )
    }

    val AnimatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        IconWithLabel()
    }
}
