// The troubleshoot screen (the report form, then its confirmation) as @Composable source, restored from the compiled
// form in NetworkSetupScreenKt4.kt (left out: it stands twice) with the same content. Its Java lambdas name this file's
// facade, TroubleshootScreenKt.
package app.dpo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import app.panel.status.BackArrowTopBar
import app.panel.status.LabeledButton
import app.panel.status.TitleText
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography
import com.elmetec.android.xealnfc.R
import kotlinx.coroutines.launch

/** Confirmation shown after the troubleshooting report has been submitted. */
@Composable
fun showDoneScreen(onBackClick: () -> Unit) {
    TitleText(Modifier.fillMaxWidth().padding(bottom = AppDimens.spacingSmall), stringResource(R.string.network_setup_hint))
    Spacer(Modifier.height(AppDimens.spacingLarge))
    Text(stringResource(R.string.network_setup_confirmation), style = AppTypography.body)
    Spacer(Modifier.height(AppDimens.spacingLarge))
    Text(stringResource(R.string.network_setup_done), style = AppTypography.body)
    LabeledButton(Modifier.paddedSection(), stringResource(R.string.done_button), "doneButton", onBackClick)
}

/** Checkbox list plus a comment field; the submit button is enabled once a comment is entered. */
@Composable
fun showSubmitForm(list: List<PossibleErrors>, onSubmitClick: (String, List<PossibleErrors>) -> Unit) {
    var comment by remember { mutableStateOf("") }
    TitleText(Modifier.fillMaxWidth(), stringResource(R.string.network_setup_title))
    Spacer(Modifier.height(AppDimens.spacingLarge))
    Text(stringResource(R.string.network_setup_detail), style = AppTypography.body)
    Spacer(Modifier.height(AppDimens.spacingLarge))
    for (option in list) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // the box starts from option.checked on first composition only
            var checked by remember { mutableStateOf(option.checked) }
            Checkbox(checked, { option.checked = it; checked = it }, colors = AppColors.checkboxColors())
            Text(option.description, style = AppTypography.bodySmall)
        }
        Spacer(Modifier.height(AppDimens.spacingSmall))
    }
    Spacer(Modifier.height(AppDimens.spacingSmall))
    Text(stringResource(R.string.field_label), style = AppTypography.label)
    HintTextField(Modifier.fillMaxWidth(), stringResource(R.string.field_placeholder), comment, { comment = it },
        remember { FocusRequester() }, KeyboardOptions.Default, true, 5, false)
    Spacer(Modifier.height(AppDimens.spacingSmall))
    LabeledButton(Modifier.paddedSection(), stringResource(R.string.network_setup_continue), "submitButton",
        { onSubmitClick(comment, list) }, comment.isNotEmpty())
}

/** A top bar over a scrolling body holding either the form or the confirmation. */
@Composable
fun showSetupContent(
    state: SubmissionState,
    title: String?,
    list: List<PossibleErrors>,
    onBackClick: () -> Unit,
    onSubmitClick: (String, List<PossibleErrors>) -> Unit,
) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BackArrowTopBar(R.drawable.ic_alert_dialog, null, onBackClick, {}, "troubleShootBackArrow", "", title)
        Column(Modifier.padding(AppDimens.spacingMedium).verticalScroll(rememberScrollState()).weight(1f)) {
            if (state == SubmissionState.PENDING_SUBMISSION) showSubmitForm(list, onSubmitClick) else showDoneScreen(onBackClick)
        }
    }
}

@Composable
fun TroubleshootViewModel.showSetupScreen() {
    val uiState by this.uiState.collectAsState()
    showSetupContent(
        uiState.state,
        uiState.locationName,
        uiState.possibleErrors,
        onBackClick = { backEvents.value = Unit },
        onSubmitClick = { comment, list -> viewModelScope.launch { SubmitIssueCoroutine(this@showSetupScreen, list, comment) } },
    )
}
