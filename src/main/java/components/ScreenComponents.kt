package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/** A full screen with the app's background colour. */
fun Modifier.screenBackground(): Modifier = this.fillMaxSize().background(AppColors.background)

/** The app's padding around a screen's content. */
fun Modifier.screenPadding(): Modifier = this.padding(AppDimens.screenPadding)

/** A screen's title; [testTag] identifies it in tests. */
@Composable
fun ScreenTitle(modifier: Modifier, text: String, testTag: String) {
    Text(text = text, modifier = modifier.testTag(testTag), style = AppTypography.titleLarge)
}

/** A screen's subtitle under its title; [testTag] identifies it in tests. */
@Composable
fun ScreenSubtitle(modifier: Modifier, text: String, testTag: String) {
    Text(text = text, modifier = modifier.testTag(testTag), style = AppTypography.bodyMedium)
}

/** The screen's main action button; [testTag] identifies it in tests. */
@Composable
fun PrimaryButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, enabled: Boolean = true) {
    Button(onClick = onClick, modifier = modifier.testTag(testTag), enabled = enabled) {
        Text(text = text)
    }
}

/** A full screen with the app's background colour and padding around its content. */
fun Modifier.screenContainer(): Modifier = this.screenBackground().screenPadding()

/** Modifier of a whole screen: fills it on the screen background. */
fun screenModifier(): Modifier = Modifier.screenBackground()

/** Padding around a block of a screen's content. */
fun Modifier.contentPadding(): Modifier = this.screenPadding()

/** The app's dialog: [content] on a rounded card; back or a tap outside calls [onDismissRequest]. */
@Composable
fun XealDialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        Card(shape = RoundedCornerShape(AppDimens.cornerRadius)) {
            content()
        }
    }
}
