/*
 * Resolves the button colours and text style of the app theme to plain values for the composables
 * that draw the app's action buttons.
 */
package app.ui.theme

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle

object ThemeResolver {
    /** Fill colour of a primary button, as an ARGB int. */
    fun background(colors: ThemeColors, context: Context): Int = colors.palette.buttonBackground.toArgb()

    /** Label and icon colour drawn on the button fill, as an ARGB int. */
    fun content(colors: ThemeColors, context: Context): Int = colors.palette.buttonContent.toArgb()

    /** Border colour of the button, as an ARGB int. */
    fun surface(colors: ThemeColors, context: Context): Int = colors.palette.buttonBackground.toArgb()

    fun textStyle(colors: ThemeColors): TextStyle = AppTypography.buttonTextStyle
}
