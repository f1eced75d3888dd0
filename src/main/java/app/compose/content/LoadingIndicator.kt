/*
 * The app's small busy spinner, shown inside buttons and over loading screens.
 */
package app.compose.content

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) {
    CircularProgressIndicator(modifier = modifier.size(24.dp), color = color, strokeWidth = 2.dp)
}
