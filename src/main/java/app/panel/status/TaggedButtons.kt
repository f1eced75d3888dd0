// Button forms the power-grid screens call that the tree lacked: a labelled button with its own test tag, and an
// outlined button.
package app.panel.status

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
internal fun LabeledButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, enabled: Boolean = true) =
    LabeledButton(modifier.testTag(testTag), text, onClick, enabled)

@Composable
internal fun BorderedButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, color: Color) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = AppDimens.button_min_height, minHeight = AppDimens.button_min_height).testTag(testTag),
        shape = RoundedCornerShape(AppDimens.corner_8),
        border = BorderStroke(AppDimens.border_1, color),
    ) {
        Text(text, modifier = Modifier.wrapContentSize(), color = color, style = AppTypography.buttonTextStyle)
    }
}
