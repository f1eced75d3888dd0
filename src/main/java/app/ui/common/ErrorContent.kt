package app.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elmetec.android.xealnfc.R
import androidx.compose.material3.Text as AppText
import app.ui.theme.LocalAppColors
import androidx.compose.ui.Alignment

/**
 * Displays an error message with an icon and text in a row.
 *
 * @param text The error message text to display
 * @param modifier The modifier to apply to the container row
 * @param style The styling configuration for the error content
 */
@Composable
fun ErrorContent(
    text: String,
    modifier: Modifier,
    style: ErrorStyle = ErrorStyle.DefaultErrorStyle,
) {
    // The background is drawn with the style's shape, so the corners are rounded behind both icon
    // and text.
    Row(
        modifier = modifier
            .background(
                color = LocalAppColors.current.surface,
                shape = style.shape
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Error icon
        Icon(
            painter = painterResource(id = R.drawable.ic_error_24dp),
            contentDescription = null,
            modifier = style.iconModifier,
            tint = LocalAppColors.current.accentDanger
        )
        // Error message text
        AppText(
            text = text,
            modifier = style.contentModifier,
            color = LocalAppColors.current.accentDanger,
            style = style.textStyle,
        )
    }
}
