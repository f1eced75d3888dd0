package app.panel.location

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTypography

/** A location row's text: its name over its address. */
@Composable
fun LocationInfo(modifier: Modifier, location: String, address: String) {
    Column(modifier = modifier) {
        Text(text = location, style = AppTypography.bodyLarge)
        Text(text = address, style = AppTypography.body)
    }
}
