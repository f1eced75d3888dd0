package app.panel.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.AppColors
import app.ui.theme.AppDimens as Dimens
import app.ui.theme.AppTypography as TextStyles

/**
 * Generic two-button dialog.
 * The first button is a solid button, the second an outline button.
 *
 * @param title Dialog title text
 * @param text Message text (optional)
 * @param button1Text Upper button text
 * @param button2Text Lower button text
 * @param onButton1Click Callback for upper button click
 * @param onButton2Click Callback for lower button click
 */
@Composable
fun TwoButtonDialog(
    title: String,
    text: String? = null,
    button1Text: String,
    button2Text: String,
    onButton1Click: () -> Unit,
    onButton2Click: () -> Unit,
) {
    // Back press and outside clicks are both turned off here. Any dismiss request that still
    // reaches the dialog runs the first button's action, not the second's.
    DialogContainer(
        onDismissRequest = { onButton1Click() }, // Dismiss triggers button1 action
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier.padding(Dimens.dialogPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyles.dialogTitle,
            )
            // The spacer and message appear only when text is non-null. An empty string still adds
            // both the spacer and an empty line.
            if (text != null) {
                Spacer(Modifier.height(Dimens.spacing))
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyles.dialogText,
                )
            }
            Spacer(Modifier.height(Dimens.spacing))
            // The test tag is built from the label plus the suffix "Button", so two buttons with
            // the same label get the same tag.
            SolidButton(
                Modifier.dialogButton().padding(top = Dimens.dialogPadding),
                button1Text,
                button1Text.toTestTag() + "Button",
                onButton1Click,
                true,
            )
            Spacer(Modifier.height(Dimens.buttonSpacing))
            OutlineButton(
                Modifier.dialogButton().padding(bottom = Dimens.dialogPadding),
                button2Text,
                button2Text.toTestTag() + "Button",
                onButton2Click,
                color = AppColors.secondaryButton,
            )
        }
    }
}

/**
 * Generic one-button dialog.
 *
 * @param title Dialog title text
 * @param text Message text (optional)
 * @param buttonText Button text
 * @param properties Dialog properties (optional, defaults to a dialog that is not dismissed by back press or outside clicks)
 * @param icon Optional drawable resource ID for an icon shown above the title
 * @param onClick Callback for button click
 * @param content Callback for dismissing the dialog (defaults to onClick)
 */
@Composable
fun OneButtonDialog(
    title: String,
    text: String? = null,
    buttonText: String,
    properties: DialogProperties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
    icon: Int? = null,
    onClick: () -> Unit,
    content: () -> Unit = onClick,
) {
    // By default, content is onClick, so a dismiss runs the same action as the button. Callers can
    // pass other properties to allow back press or outside clicks.
    DialogContainer(
        onDismissRequest = content,
        properties = properties,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.dialogPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is decorative, with an empty content description. It has a fixed size of
            // 48dp whatever the drawable's own size.
            if (icon != null) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier.size(48.dp),
                )
            }
            DialogTitle(Modifier.fillMaxWidth(), title)
            if (text != null) {
                // This passes the message text as a test tag and 3 as a further argument.
                DialogMessage(Modifier.fillMaxWidth(), text, text.toTestTag(), 3)
            }
            // The button has padding above and below, because no spacer separates it from the
            // message.
            SolidButton(
                Modifier.dialogButton().padding(top = Dimens.dialogPadding, bottom = Dimens.dialogPadding),
                buttonText,
                buttonText.toTestTag() + "Button",
                onClick,
                true,
            )
        }
    }
}

/**
 * Wraps Dialog and lays the content out in a Column on a white ground, so callers get ColumnScope. The default
 * DialogProperties allow dismissal by back press and outside click.
 */
@Composable
fun DialogContainer(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable ColumnScope.() -> Unit,
) {
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = properties,
    ) {
        Column(Modifier.background(AppColors.background), content = content) // a white ground of its own under the dim
    }
}

/** A dialog's title line, centred. */
@Composable
fun DialogTitle(modifier: Modifier, title: String) {
    Text(text = title, modifier = modifier, textAlign = TextAlign.Center, style = TextStyles.dialogTitle, color = AppColors.dialogTitle)
}

/** A dialog's message, centred, tagged [testTag] and cut after [maxLines] lines. */
@Composable
fun DialogMessage(modifier: Modifier, text: String, testTag: String, maxLines: Int) {
    Text(text = text, modifier = modifier.testTag(testTag), textAlign = TextAlign.Center, style = TextStyles.dialogText, maxLines = maxLines)
}

/** A filled button tagged [testTag]. */
@Composable
fun SolidButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, enabled: Boolean) {
    Button(onClick = onClick, modifier = modifier.testTag(testTag), enabled = enabled) {
        Text(text = text, style = TextStyles.buttonTextStyle)
    }
}

/** An outlined button tagged [testTag], filled with [color]. */
@Composable
fun OutlineButton(modifier: Modifier, text: String, testTag: String, onClick: () -> Unit, color: Color) {
    OutlinedButton(onClick = onClick, modifier = modifier.testTag(testTag), colors = ButtonDefaults.outlinedButtonColors(containerColor = color)) {
        Text(text = text, style = TextStyles.buttonTextStyle, color = AppColors.SecondaryButtonText)
    }
}

/** The form the network setup's dialogs call: a confirmation with a second button under the first (TwoButtonDialog). */
@Composable
fun OneButtonDialog(
    title: String,
    text: String? = null,
    buttonText: String,
    secondaryButtonText: String,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) = TwoButtonDialog(title, text, buttonText, secondaryButtonText, onClick, onSecondaryClick)

/** The form the network setup's status dialogs call: a message with its one button (OneButtonDialog). */
@Composable
fun TwoButtonDialog(
    title: String,
    text: String? = null,
    positiveButtonText: String,
    onPositiveClick: () -> Unit,
) = OneButtonDialog(title = title, text = text, buttonText = positiveButtonText, onClick = onPositiveClick)

/** A dialog button spans the dialog's width. */
fun Modifier.dialogButton(): Modifier = this.fillMaxWidth()

/** A test tag made from a label: the label without its spaces. */
fun String.toTestTag(): String = this.removeSpaces()

/** A progress spinner in a dialog the user can't dismiss, shown while something loads. */
@Composable
fun ProgressDialog() {
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        CircularProgressIndicator()
    }
}
