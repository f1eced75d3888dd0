package app.panel.status

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors

/**
 * The busy indicator drawn inside the centered box of [IconWithLabel]: a spinner filling the
 * given modifier's size.
 */
@Composable
fun IconLabelSpacer(modifier: Modifier) {
    CircularProgressIndicator(modifier = modifier, color = AppColors.background)
}
