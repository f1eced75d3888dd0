/*
 * Builds the content slot of a button row as a composable lambda. The variant picks how value is
 * read: 0 treats it as a string resource id and shows a centered, themed label. Any other variant
 * treats it as a nullable string and shows either default content or that text.
 */
package app.panel.status

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import buttons.ButtonText
import buttons.DefaultButtonContent
import app.ui.theme.AppColors
import app.ui.theme.AppTypography

class ButtonContentLambda(private val value: Any?, private val variant: Int) {

    val content: @Composable RowScope.() -> Unit = {
        when (variant) {
            // TextButton content: a centered label from a string resource.
            0 -> {
                // Needs value to be an Int when variant is 0; any other type throws
                // ClassCastException here.
                val label = stringResource(value as Int)
                val labelColor = AppColors.textButton
                val typography = AppTypography.textButton
                Text(text = label, color = labelColor, textAlign = TextAlign.Center, style = typography)
            }
            // Button content: the default content when there is no text, else the text.
            else -> {
                // A null value is accepted and selects DefaultButtonContent, but a non-null value
                // that is not a String fails the cast.
                val text = value as String?
                if (text == null) {
                    DefaultButtonContent()
                } else {
                    ButtonText(text)
                }
            }
        }
    }
}
