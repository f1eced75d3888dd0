package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.platform.testTag
import app.panel.status.toTestTag

/** The test tag of a button: its label without spaces. */
fun buttonTestTag(label: String): String = label.toTestTag()

/** The reboot screen's force-reboot button: filled with [color], tagged [testTag]. */
@Composable
fun ForceRebootButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, enabled: Boolean, color: Color) {
    Button(
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = color),
    ) {
        Text(text = text)
    }
}
