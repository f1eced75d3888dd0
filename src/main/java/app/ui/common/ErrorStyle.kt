package app.ui.common

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier

/**
 * Defines the visual styling configuration for error UI components.
 * 
 * This sealed class allows for customizable styling of error-related UI elements
 * such as icons, text, and layouts.
 */
sealed class ErrorStyle {
    /**
     * Modifier for the error icon in the UI component.
     */
    abstract val iconModifier: Modifier

    /**
     * Modifier for the error content (text) in the UI component.
     */
    abstract val contentModifier: Modifier

    /**
     * Text style for the error content.
     */
    abstract val textStyle: TextStyle

    /**
     * Shape of the error container.
     */
    abstract val shape: RoundedCornerShape

    /**
     * Default implementation of [ErrorStyle] with standard styling.
     */
    object DefaultErrorStyle : ErrorStyle() {
        /**
         * Horizontal padding of 10 on each side plus the 20 size gives the icon a 40dp-wide slot.
         */
        override val iconModifier = Modifier
            .padding(horizontal = 10.dp, vertical = 12.dp)
            .size(20.dp)

        /**
         * No start padding, because the icon's end padding already separates it from the text.
         */
        override val contentModifier = Modifier
            .padding(top = 12.dp, end = 12.dp, bottom = 12.dp)

        /**
         * A line height of 20sp over 14sp text plus 12dp top and bottom padding gives a row of
         * about 44dp for one line.
         */
        override val textStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default,
            lineHeight = 20.sp
        )

        // Corner size given in percent
        override val shape = RoundedCornerShape(8)
    }
}
