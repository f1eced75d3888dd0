/*
 * Small form pieces the get-help screen names in this package: the page container and padding, the close-icon
 * header, the full-width primary button, the right-aligned text button and the outlined field colours.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R

/** Screen content padding. */
fun Modifier.screenPadding(): Modifier = this.padding(AppDimens.screenPadding)

/** Whole-page container: fills the screen on the app background. */
fun Modifier.pageContainer(): Modifier = this.fillMaxSize().background(AppColors.background)

/** Header row with one clickable close icon at the start. */
@Composable
fun IconMessageDialog(
    iconId: Int,
    iconDescription: String,
    iconContentDescription: String,
    onDismissButtonClicked: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(AppDimens.spacing)) {
        Row(
            modifier = Modifier
                .testTag(iconContentDescription)
                .semantics { contentDescription = iconDescription }
                .clickable { onDismissButtonClicked() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier.size(AppDimens.spacingL),
            )
            Text(stringResource(R.string.core2_common_close), color = AppColors.text, style = AppTypography.body)
        }
    }
}

/** Primary (filled) button with a test tag. */
@Composable
fun GetStartedButton(
    modifier: Modifier,
    buttonText: String,
    buttonTestTag: String,
    onButtonClick: () -> Unit,
    enabled: Boolean = true,
) {
    Button(
        onClick = onButtonClick,
        modifier = modifier.testTag(buttonTestTag),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
    ) {
        Text(text = buttonText, style = AppTypography.buttonTextStyle)
    }
}

/** A row whose only content is a text button at its end edge. */
@Composable
fun LabeledEdgePadding(
    modifier: Modifier,
    rightButtonText: String,
    rightButtonTestTag: String,
    onRightButtonClicked: () -> Unit,
    rightButtonColor: Color,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.End) {
        TextButton(onClick = onRightButtonClicked, modifier = Modifier.testTag(rightButtonTestTag)) {
            Text(text = rightButtonText, color = rightButtonColor, style = AppTypography.buttonTextStyle)
        }
    }
}

/** Outlined text field colours in the app's palette. */
@Composable
fun OutlinedTextFieldDefaults.appColors(): TextFieldColors = colors(
    focusedBorderColor = AppColors.accent,
    unfocusedBorderColor = AppColors.divider,
    focusedTextColor = AppColors.text,
    unfocusedTextColor = AppColors.text,
)
