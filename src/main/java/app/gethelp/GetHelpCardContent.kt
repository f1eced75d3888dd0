/*
 * Shows the help dialog: a one-button dialog whose title, body and button text come from string
 * resources, and whose button click calls the given onDismiss callback.
 */
package app.gethelp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.panel.status.OneButtonDialog

@Composable
internal fun GetHelpCardContent(onDismiss: () -> Unit) {
    OneButtonDialog(
        title = stringResource(2132018811),
        text = stringResource(2132018983),
        buttonText = stringResource(2132017383),
        properties = DialogProperties(true, true, false),
        onClick = onDismiss,
    )
}
