/*
 * Renders the log-download screen. showScreen collects the view model's DownloadLogsState and
 * passes its three fields, plus a back callback, to the stateless showContent. showContent always
 * draws a top bar, a title and a loading indicator, then overlays at most one dialog: a success
 * dialog when showSuccess is set, otherwise an error dialog when showError is set. The back arrow
 * and both dialog buttons call the same onBackClick, which goes to the view model's navigateUp.
 */
package app.ui.generated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.panel.status.IconMessageDialog
import app.compose.content.LoadingIndicator
import app.panel.status.OneButtonDialog
import app.panel.status.TitleWithDescription
import components.screenContainer
import app.ui.theme.AppDimens

@Composable
fun showScreen(viewModel: DownloadMemfaultLogsViewModel) {
    val stateFlow = viewModel.logsState
    // Collection pauses while the lifecycle is below STARTED; because the source is a StateFlow,
    // the latest state is shown on resume.
    val collectAsState = stateFlow.collectAsStateWithLifecycle()

    showContent(
        onBackClick   = { viewModel.navigateUp() },
        showSuccess   = collectAsState.value.showSuccess,
        showError     = collectAsState.value.showError,
        errorMessage  = collectAsState.value.errorMessage
    )
}

@Composable
fun showContent(
    onBackClick: () -> Unit,
    showSuccess: Boolean,
    showError: Boolean,
    errorMessage: String?
) {
    Box(modifier = Modifier.screenContainer()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The back arrow calls onBackClick; the other callback is a remembered no-op, so the
            // same lambda instance is kept across recompositions.
            IconMessageDialog(
                2131231062,
                null,
                onBackClick,
                remember { {} },
                "backArrow",
                "",
                null
            )
            Column(modifier = Modifier.fillMaxSize()) {
                TitleWithDescription(
                    Modifier.fillMaxWidth().padding(horizontal = AppDimens.horizontalPadding),
                    stringResource(2132017534),
                    "DownloadLogTitle"
                )
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The indicator stays in place under either dialog, because the dialogs are
                    // drawn on top of this column rather than replacing it.
                    LoadingIndicator(Modifier.wrapContentSize())
                }
            }
        }
        // Success takes precedence: if both flags were true, only the success dialog would show.
        if (showSuccess) {
            OneButtonDialog(
                stringResource(2132017890),
                buttonText = stringResource(2132017524),
                onClick = onBackClick
            )
        } else {
            if (showError) {
                // errorMessage may be null here; the view model passes an empty string when the
                // failure has no message.
                OneButtonDialog(
                    stringResource(2132017223),
                    errorMessage,
                    stringResource(2132017524),
                    onClick = onBackClick
                )
            }
        }
    }
}
