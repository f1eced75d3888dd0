/*
 * Shows label as clickable Text. A click runs a MultiActionRunnable built from mode 0,
 * onTextChanged and label, and the semantics give the Text label as its testTag without spaces
 * (ModeArgFunction mode 2).
 */
package app.vehicleinfo

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

@Composable
fun VehicleInfoLabelContent(
    label: String,
    onTextChanged: (String) -> Unit
) {
    val modifier = Modifier
    // Keyed on both inputs, so the click action is rebuilt only when one of them changes.
    val onClick = remember(onTextChanged, label) {
        MultiActionRunnable(0, onTextChanged, label)
    }
    val clickableModifier = modifier.clickable(onClick = { onClick.invoke() })
    val semanticsProperties = remember(label) {
        ModeArgFunction(label, 2)
    }
    val labelModifier = clickableModifier.semantics(mergeDescendants = false, properties = { semanticsProperties.invoke(this) })
    Text(
        text = label,
        modifier = labelModifier
    )
}
