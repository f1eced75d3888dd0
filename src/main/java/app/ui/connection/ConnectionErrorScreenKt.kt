/*
 * Draws the connection error screen: a background and a full-screen animation, with an action
 * line, two fixed subtitles, a bordered tappable issue text and a cancel button above them.
 * connectionErrorScreen collects three flows from ScanViewModel in a lifecycle-aware way. It
 * passes their values and two click handlers to connectionErrorContent, which keeps no state of
 * its own. The timeout pair decides whether a dialog appears and which kind.
 */
package app.ui.connection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elmetec.android.xealnfc.R
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import app.panel.status.Backgrounds.BackgroundsScreen
import app.panel.status.TwoButtonDialog as ChoiceDialog
import app.panel.status.LabeledButton
import app.panel.status.LottieFullScreen
import app.panel.status.OneButtonDialog as MessageDialog

/**
 * timeoutError.first shows a timeout dialog, and second selects the two-button form. For example,
 * (true, false) gives a one-button dialog that cancels, and (false, true) shows no dialog.
 */
@Composable
fun connectionErrorContent(
    errorIssueTextId: Int,
    action: String,
    timeoutError: Pair<Boolean, Boolean>,
    onCancelClick: () -> Unit,
    onChangeConnectionVersionClick: () -> Unit
) {
    // Box stacks its children in order, so the background and animation are drawn first, with the
    // column and any dialog over them.
    Box {
        BackgroundsScreen()
        LottieFullScreen()

        // The child weights 0.3, 0.4 and 0.3 split this column's height in that ratio between the
        // top texts, a gap and the bottom block.
        Column(verticalArrangement = Arrangement.Center) {
            Column(
                modifier = Modifier.weight(0.3f),
                verticalArrangement = Arrangement.Top
            ) {
                // The action line animates in or out as action becomes non-empty or empty, and it
                // takes no space while hidden.
                AnimatedVisibility(action.isNotEmpty()) {
                    Text(
                        text = action,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.actionText,
                        textAlign = TextAlign.Center,
                        style = AppTypography.bodyMedium
                    )
                }

                Text(
                    text = stringResource(R.string.connection_error_sub_text),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 4.dp),
                    color = AppColors.subtitleText,
                    textAlign = TextAlign.Center,
                    style = AppTypography.headlineLarge
                )
                Text(
                    text = stringResource(R.string.connection_error_sub_text_2),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 4.dp),
                    color = AppColors.subtitleText,
                    textAlign = TextAlign.Center,
                    style = AppTypography.headlineLarge
                )
            }

            Spacer(Modifier.weight(0.4f))

            Column(
                modifier = Modifier.weight(0.3f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The border is drawn around the whole box of at least minButtonHeight. Because
                // clickable comes after padding, only the area inside the 6.dp padding reacts to
                // taps. A tap calls the same handler as the dialog's change-version choice.
                Text(
                    text = stringResource(errorIssueTextId),
                    modifier = Modifier
                        .border(1.dp, AppColors.subtitleText, RoundedCornerShape(AppDimens.cornerRadius))
                        .heightIn(min = AppDimens.minButtonHeight)
                        .padding(6.dp)
                        .clickable { onChangeConnectionVersionClick() },
                    style = TextStyle(
                        color = AppColors.subtitleText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(2131296259)),
                        textAlign = TextAlign.Center,
                        lineHeight = 13.2.sp
                    )
                )

                // Cancel uses the same onCancelClick as both dialogs, so every way out of the
                // screen ends in cancelButtonClick.
                LabeledButton(
                    Modifier.fillMaxWidth().padding(
                        start = AppDimens.horizontalPadding,
                        end = AppDimens.horizontalPadding,
                        bottom = 60.dp
                    ),
                    stringResource(R.string.action_cancel),
                    onCancelClick,
                    false
                )
            }
        }

        // Timeout dialog, optionally offering to change the connection version
        if (timeoutError.first) {
            // The choice dialog gets the same three resources as the one-button dialog, plus a
            // fixed English label. It receives both the cancel handler and the change-version
            // handler.
            if (timeoutError.second) {
                ChoiceDialog(
                    stringResource(2132018855),
                    stringResource(2132017732),
                    stringResource(2132018192),
                    "Change Connection Version",
                    onCancelClick,
                    onChangeConnectionVersionClick
                )
            } else {
                // Without the second flag, only a single button is offered, and it cancels.
                MessageDialog(
                    title = stringResource(2132018855),
                    text = stringResource(2132017732),
                    buttonText = stringResource(2132018192),
                    onClick = onCancelClick
                )
            }
        }
    }
}

@Composable
fun connectionErrorScreen(viewModel: ScanViewModel) {
    // The empty initial value keeps the action line hidden until the flow emits.
    val connectionErrorText by viewModel.connectionErrorText.collectAsStateWithLifecycle("")
    // Collected without an initial value, so these flows must be StateFlows that already hold a
    // value.
    val errorIssueTextId by viewModel.errorIssueTextId.collectAsStateWithLifecycle()
    val timeoutError by viewModel.connectionPairState.collectAsStateWithLifecycle()

    // Each click lambda only calls through to the view model.
    connectionErrorContent(
        errorIssueTextId = errorIssueTextId,
        action = connectionErrorText,
        timeoutError = timeoutError,
        onCancelClick = { viewModel.cancelButtonClick() },
        onChangeConnectionVersionClick = { viewModel.changeConnectionVersionClick() }
    )
}
