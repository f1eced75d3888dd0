/*
 * Shared AnimatedVisibility content that shows a ProgressDialog, used as the firmware screen's
 * loading overlay.
 */
package app.fwupdate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.panel.status.ProgressDialog

val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    ProgressDialog()
}
