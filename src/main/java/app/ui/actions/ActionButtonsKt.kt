/*
 * Draws a full-width themed action button whose label can carry a trailing loading indicator or
 * lock icon. ActionButton reads colors, border, corner radius and text style from AppTheme.colors
 * through ThemeResolver. It then passes the label and the enabled, loading and locked flags to
 * LockStatusLabel, which centers the text and places the optional marker.
 */
package app.ui.actions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.ui.theme.ThemeResolver
import app.compose.content.LoadingIndicator
import com.elmetec.android.xealnfc.R

/**
 * The caller's modifier goes on the outer Box, not the Button, so caller padding or sizing wraps
 * the whole button; loading and locked default to false, giving a plain label.
 */
@Composable
fun ActionButton(
    label: String,
    enabled: Boolean,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    locked: Boolean = false
) {
    val context = LocalContext.current
    val background = Color(ThemeResolver.background(AppTheme.colors, context))
    val content = Color(ThemeResolver.content(AppTheme.colors, context))

    val buttonShape = AppTheme.colors.buttonShape
    // The border width comes from the theme's button shape, but its color is the surface color,
    // not the content color.
    val border = BorderStroke(buttonShape.borderWidth, Color(ThemeResolver.surface(AppTheme.colors, context)))

    val roundedCorner = RoundedCornerShape(AppTheme.colors.buttonShape.cornerRadius)
    val textStyle = ThemeResolver.textStyle(AppTheme.colors)

    // Picks high or disabled content alpha from the enabled flag for content composed inside this
    // provider.
    CompositionLocalProvider(
        LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled
    ) {
        Box(
            modifier = modifier.fillMaxWidth(1f),
            contentAlignment = Alignment.Center
        ) {
            Button(
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(1f).defaultMinSize(minHeight = dimensionResource(R.dimen.space_2)),
                enabled = enabled,
                shape = roundedCorner,
                border = border,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = background,
                    disabledBackgroundColor = background
                )
            ) {
                LockStatusLabel(
                    text = label,
                    color = content,
                    textStyle = textStyle,
                    enabled = enabled,
                    loading = loading,
                    locked = locked
                )
            }
        }
    }
}

/**
 * The icon tint is computed here from the theme content color, so the color parameter affects only
 * the text.
 */
@Composable
fun LockStatusLabel(
    text: String,
    color: Color,
    textStyle: TextStyle,
    enabled: Boolean,
    loading: Boolean,
    locked: Boolean
) {
    val context = LocalContext.current
    val iconColor = Color(ThemeResolver.content(AppTheme.colors, context))
    // maxWidth from the constraints lets the marker boxes below span the label's full width and
    // pin their contents to its right edge.
    BoxWithConstraints(
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            style = textStyle
        )
        // Loading is checked first, so when both loading and locked are true only the indicator
        // shows.
        if (loading) {
            Box(modifier = Modifier.width(maxWidth).padding(end = 8.dp)) {
                LoadingIndicator(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    color = MaterialTheme.colors.primary
                )
            }
        } else if (locked) {
            // The tint uses the current content alpha when enabled and a fixed 0.5 alpha
            // otherwise.
            Box(modifier = Modifier.width(maxWidth).padding(end = 8.dp)) {
                // Dimmed lock icon when the button is disabled
                Icon(
                    painter = painterResource(2131231349),
                    contentDescription = "lock",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    tint = iconColor.copy(alpha = if (enabled) LocalContentAlpha.current else 0.5f)
                )
            }
        }
    }
}
