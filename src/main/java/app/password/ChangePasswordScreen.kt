/*
 * Builds the change-password screen in Jetpack Compose and connects it to a PasswordViewModel.
 * ChangePasswordRoute collects the view model's ui state and hands its error and loading values,
 * plus three callbacks, to ChangePasswordContent. The content keeps the three typed passwords, a
 * mismatch message and a validity flag in remembered state. Each text change stores the new text
 * and recomputes validity; changes to the new and confirm fields also recompute the mismatch
 * message. The continue button passes the three current strings on, and a spinner or an error
 * dialog is drawn over the form depending on the loading flag and the error.
 */
package app.password

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.createaccount.digitPattern
import app.createaccount.upperCasePattern
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * The change-password screen bound to its view model: draws the ui state, sends the three entered
 * passwords on continue, and clears the error when its dialog is confirmed.
 */
@Composable
fun ChangePasswordRoute(viewModel: PasswordViewModel) {
    // Each new ui state from the view model recomposes this route with fresh loading and error
    // values.
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the view model, so the same lambda survives recomposition; going back only posts
    // null to the view model's error event.
    val onBackClick = remember(viewModel) { { viewModel.errorEvent.postValue(null) } }
    // PasswordChangeLauncher is passed where a (String, String, String) -> Unit is expected, and
    // it receives the current, new and confirm passwords in that order.
    val onContinueClick = remember(viewModel) { PasswordChangeLauncher(viewModel) }
    // Copying the current state keeps its other fields; once error is null, the dialog below stops
    // showing on the next recomposition.
    val onErrorOkClick = remember(viewModel) {
        { viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(loading = false, error = null) }
    }
    ChangePasswordContent(uiState.error, uiState.loading, onBackClick, onContinueClick, onErrorOkClick)
}

// Valid only when the current password is non-empty, the new one has at least 8 characters with an
// upper-case letter and a digit, and the confirmation equals it.
private fun isChangeValid(current: String, new: String, confirm: String): Boolean =
    current.isNotEmpty() && new.length >= 8 && upperCasePattern.matches(new) &&
        digitPattern.matches(new) && new == confirm

@Composable
fun ChangePasswordContent(
    errorMessage: String?,
    loading: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (String, String, String) -> Unit,
    onErrorOkClick: () -> Unit
) {
    // These states live only in this composition; the callbacks below write them, and the continue
    // button reads them when clicked.
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    // Seeded only on first composition from errorMessage; the new and confirm fields overwrite it.
    val errorText = remember { mutableStateOf<String?>(errorMessage) }
    val confirmPassword = remember { mutableStateOf("") }
    val context = LocalContext.current
    // Starts false because the empty current password fails the check, so continue stays disabled
    // until the fields satisfy isChangeValid.
    val isValid = remember { mutableStateOf(isChangeValid("", "", "")) }
    // Validity is recomputed only from the change callbacks, so each field handler must call this
    // after storing its new text.
    fun revalidate() {
        isValid.value = isChangeValid(currentPassword.value, newPassword.value, confirmPassword.value)
    }
    // An empty string, not null, means no mismatch, and the isNullOrEmpty test below then hides
    // the text. For example, new "Abcdefg1" with confirm "Abcdefg" shows the message, and typing
    // the final "1" clears it. The first edit of either field also replaces any seeded error.
    fun updateMismatch() {
        errorText.value = if (newPassword.value == confirmPassword.value) "" else context.getString(2132018215)
    }

    // The box stacks its children, so the spinner or dialog declared after the column is drawn on
    // top of the form.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // SpaceBetween keeps the form at the top and the continue button at the bottom of the
        // screen.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(modifier = Modifier.wrapContentHeight()) {
                TextButton(onClick = onBackClick, modifier = Modifier.testTag("backArrow")) {
                    Icon(painterResource(2131231062), contentDescription = "")
                    Text(stringResource(2132017273))
                }
                Text(
                    stringResource(2132017314),
                    modifier = Modifier.fillMaxWidth().padding(AppDimens.screenPadding).testTag("ChangePasswordTitle"),
                    style = AppTypography.bodyLarge,
                    color = AppColors.primaryText
                )
                Text(
                    stringResource(2132018210),
                    modifier = Modifier.fillMaxWidth().padding(AppDimens.screenPadding),
                    color = AppColors.primaryText,
                    style = AppTypography.description
                )
                // The three requirement strings are drawn as bulleted lines, tagged by their
                // position 0 to 2.
                listOf(
                    stringResource(2132018211),
                    stringResource(2132018213),
                    stringResource(2132018212)
                ).forEachIndexed { index, requirement ->
                    Text(
                        "\u2022 $requirement",
                        modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenPadding)
                            .testTag("passRequirementRow$index"),
                        color = AppColors.primaryText,
                        style = AppTypography.body
                    )
                }
                Spacer(Modifier.height(AppDimens.sectionSpacing))
                // The current password affects only validity, not the mismatch message.
                PasswordField(
                    stringResource(2132017467), currentPassword, "CurrentPasswordField"
                ) {
                    currentPassword.value = it
                    revalidate()
                }
                Spacer(Modifier.height(AppDimens.sectionSpacing))
                // The new and confirm handlers run the same steps in the same order, so the
                // mismatch check sees the value just stored.
                PasswordField(stringResource(2132018143), newPassword, "NewPasswordField") {
                    newPassword.value = it
                    revalidate()
                    updateMismatch()
                }
                Spacer(Modifier.height(AppDimens.sectionSpacing))
                PasswordField(stringResource(2132018332), confirmPassword, "ConfirmPasswordField") {
                    confirmPassword.value = it
                    revalidate()
                    updateMismatch()
                }
                // Read once into a local so the visibility test and the displayed text use the
                // same value.
                val shownError = errorText.value
                AnimatedVisibility(visible = !shownError.isNullOrEmpty()) {
                    Text(
                        shownError ?: "",
                        modifier = Modifier.padding(horizontal = AppDimens.screenPadding).testTag("MatchError"),
                        color = androidx.compose.ui.graphics.Color.Red,
                        style = AppTypography.body
                    )
                }
            }
            Column(modifier = Modifier.wrapContentHeight().padding(AppDimens.screenPadding)) {
                // The click sends the raw field values; the enabled flag is the only gate, so
                // validity must be kept current.
                Button(
                    onClick = {
                        onContinueClick(currentPassword.value, newPassword.value, confirmPassword.value)
                    },
                    modifier = Modifier.fillMaxWidth().testTag("ContinueButton"),
                    enabled = isValid.value
                ) {
                    Text(stringResource(2132017443))
                }
                Spacer(Modifier.height(AppDimens.labelSpacing))
            }
        }
        // Loading has priority: while it is set the error dialog is not shown.
        if (loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (errorMessage != null) {
            // Dismissing the dialog and pressing its button both run the same onErrorOkClick
            // callback.
            AlertDialog(
                onDismissRequest = onErrorOkClick,
                title = { Text(stringResource(2132017223)) },
                text = { Text(errorMessage) },
                confirmButton = {
                    TextButton(onClick = onErrorOkClick) { Text(stringResource(2132017288)) }
                }
            )
        }
    }
}

/**
 * Draws a label above an outlined single-line password field; the field reads value but never
 * writes it, leaving storage to onChange.
 */
@Composable
private fun PasswordField(
    label: String,
    value: MutableState<String>,
    tag: String,
    onChange: (String) -> Unit
) {
    Text(
        label,
        modifier = Modifier.padding(horizontal = AppDimens.screenPadding),
        color = AppColors.primaryText,
        style = AppTypography.body
    )
    Spacer(Modifier.height(AppDimens.labelSpacing))
    // Each field call site remembers its own show flag, so revealing one password leaves the
    // others masked.
    val visible = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = value.value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenPadding).testTag(tag),
        textStyle = AppTypography.body,
        trailingIcon = {
            TextButton(onClick = { visible.value = !visible.value }) {
                // The trailing button switches between masked and plain text, and its label names
                // the action it will perform.
                Text(if (visible.value) "Hide password" else "Show password")
            }
        },
        visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
        shape = RoundedCornerShape(AppDimens.cornerRadius)
    )
}
