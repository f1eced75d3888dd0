/*
 * Shared sizing values for the text field: zero constraints, a 16dp icon size, 12dp label spacing
 * and a 48dp minimum-size modifier.
 */
package app.textfield

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object FieldDefaults {
    val noPadding = Constraints(0, 0, 0, 0)
    val iconSize = 16.dp
    val labelSpacing = 12.dp
    val defaultModifier = Modifier.defaultMinSize(48.dp, 48.dp) // Minimum 48dp size.
}
