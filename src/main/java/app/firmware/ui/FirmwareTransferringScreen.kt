/*
 * Draws the firmware transfer screen from a view model. ShowTransferringScreen collects the upload
 * flag and the progress as lifecycle-aware state and turns them into a Boolean and a Float. It
 * passes them, with back and try-again lambdas, to ShowTransferringContent. When the flag is true,
 * the content shows a gradient background, a success icon and text, and a try-again button. When
 * it is false, it shows the theme background, a transfer icon, two texts and a progress bar. Both
 * layouts share a back control placed below the status bar.
 */
package app.firmware.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elmetec.android.xealnfc.R
import app.panel.status.IconMessageDialog
import components.PrimaryButton
import components.screenPadding
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

@Composable
fun ShowTransferringScreen(fwTransferringViewModel: FwTransferringViewModel) {
    val showing = fwTransferringViewModel.isUploading.collectAsStateWithLifecycle()
    val progress = fwTransferringViewModel.progress.collectAsStateWithLifecycle()
    // The cast fails if the flow emits anything but a Boolean, while progress accepts any Number,
    // for example an Int 1 becomes 1.0f.
    val isDone = showing.value as Boolean
    val progressValue = (progress.value as Number).toFloat()
    // Both lambdas only forward to the view model, so the content composable stays free of view
    // model types.
    val onBack: () -> Unit = { fwTransferringViewModel.onBackClicked() }
    val onTryAgain: () -> Unit = { fwTransferringViewModel.onTryAgainClicked() }
    ShowTransferringContent(isDone, progressValue, onBack, onTryAgain)
}

@Composable
fun ShowTransferringContent(
    showSuccess: Boolean,
    progress: Float,
    onBackClick: () -> Unit,
    onTryAgainClick: () -> Unit
) {
    // These two colours form the top-to-bottom gradient used only in the success layout.
    val glowA = Color(0xFFF17676)
    val glowB = Color(0xFFEC5466)
    // bg is applied through then after fillMaxSize and imePadding. So either background covers
    // only the area left once the keyboard inset is removed.
    var bg: Modifier = Modifier
    if (showSuccess) {
        val brush = Brush.verticalGradient(listOf(glowA, glowB))
        bg = bg.background(brush)
    } else {
        bg = bg.background(AppColors.background)
    }
    Column(
        modifier = Modifier.fillMaxSize()
            .imePadding()
            .then(bg),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Column {
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            // Used here as a back control: only the icon and onBackClick carry values, and the
            // remaining arguments are empty, null or a no-op lambda.
            IconMessageDialog(
                R.drawable.ic_back,
                null, onBackClick, {}, "", "", null
            )
        }
        if (showSuccess) {
            Column(
                modifier = Modifier.fillMaxWidth().screenPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.ic_success),
                    stringResource(R.string.fw_icon),
                    modifier = Modifier.size(48.dp),
                    colorFilter = ColorFilter.tint(AppColors.background)
                )
                Text("", color = AppColors.background, textAlign = TextAlign.Center, style = AppTypography.title)
                Text(
                    stringResource(R.string.fw_done_text),
                    color = AppColors.background,
                    textAlign = TextAlign.Center,
                    style = AppTypography.title
                )
            }
            // The try-again button sits in the footer above a fixed buttonSpacing gap and a
            // navigation bar inset, so it stays clear of the system bar.
            Column {
                PrimaryButton(
                    Modifier.fillMaxWidth().screenPadding(),
                    stringResource(R.string.try_again),
                    "TryAgainButton",
                    onTryAgainClick
                )
                Spacer(Modifier.height(AppDimens.buttonSpacing))
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth().screenPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unlike the 48 dp success icon, this image has no size modifier, so it is drawn
                // at the painter's own size.
                Image(
                    painterResource(R.drawable.ic_transfer),
                    stringResource(R.string.fw_icon),
                    colorFilter = ColorFilter.tint(AppColors.accent)
                )
                Spacer(Modifier.height(AppDimens.spacing))
                Text(stringResource(R.string.fw_transferring_text), style = AppTypography.title)
                Spacer(Modifier.height(AppDimens.spacing))
                Text(stringResource(R.string.fw_keep_open), style = AppTypography.body)
                Spacer(Modifier.height(AppDimens.spacing))
                // The lambda form reads progress when the bar is drawn. Values run from 0 to 1, so
                // 0.4 fills 40 percent of the width.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Keeps the progress body above the navigation bar, like the footer does in the
            // success layout.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}
