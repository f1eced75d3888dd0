/*
 * Shows a string as a single line of body text, with horizontal padding and the shared row
 * background colour.
 */
package app.dpo

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.panel.status.withHorizontalPadding
import app.ui.theme.AppColors
import app.ui.theme.AppTypography

@Composable
internal fun TextLambda(text: String) {
    // Here the background is applied after withHorizontalPadding, unlike in GroupLabelContent.
    // Whatever that modifier adds therefore lies outside the coloured area.
    Text(text = text,
        modifier = Modifier.withHorizontalPadding()
            .background(AppColors.rowBackground, RectangleShape),
        maxLines = 1, style = AppTypography.body)
}
