/*
 * Adds a vertical gap whose height is the theme's medium dimension.
 */
package app.panel.status

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppDimens

@Composable
fun ProgressSpacer() {
    val modifier = Modifier.height(AppDimens.medium)
    Spacer(modifier)
}
