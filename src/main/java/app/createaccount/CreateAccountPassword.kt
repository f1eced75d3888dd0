package app.createaccount

import android.content.Context
import androidx.compose.runtime.MutableState
import com.elmetec.android.xealnfc.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import app.ui.theme.AppColors
import app.ui.theme.AppDimens
import app.ui.theme.AppTypography

/**
 * State of the create-account password screen: a loading flag and the error text shown in the
 * error dialog (null when there is none).
 */
data class CreateAccountPasswordState(val loading: Boolean, val error: String?)

/** A password needs at least one upper-case letter. */
val upperCasePattern = Regex(".*[A-Z].*")

/** A password needs at least one digit. */
val digitPattern = Regex(".*[0-9].*")

/**
 * The password is valid with at least 8 characters, an upper-case letter and a digit, and when the
 * confirmation equals it.
 */
fun isPasswordValid(password: MutableState<String>, confirm: MutableState<String>): Boolean =
    password.value.length >= 8 &&
        upperCasePattern.matches(password.value) &&
        digitPattern.matches(password.value) &&
        password.value == confirm.value

/**
 * Sets the mismatch error while the confirmation differs from the password; an empty confirmation
 * shows no error yet.
 */
fun updateConfirmError(
    context: Context,
    password: MutableState<String>,
    confirm: MutableState<String>,
    error: MutableState<String?>
) {
    error.value = if (confirm.value.isEmpty() || password.value == confirm.value) {
        null
    } else {
        // The same mismatch text as the change-password screen.
        context.getString(R.string.passwords_do_not_match)
    }
}

@androidx.compose.runtime.Composable
fun CreateAccountPasswordContent(
    errorMessage: String?,
    loading: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: (String) -> Unit,
    onErrorOkClick: () -> Unit
) {
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val confirmError = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                TextButton(onClick = onBackClick, modifier = Modifier.testTag("backArrow")) {
                    Icon(painterResource(2131231062), contentDescription = "")
                    Text(stringResource(R.string.back))
                }
                Text(
                    stringResource(R.string.create_account_password_title),
                    modifier = Modifier.fillMaxWidth().padding(AppDimens.screenPadding).testTag("CreatePasswordTitle"),
                    style = AppTypography.bodyLarge,
                    color = AppColors.primaryText
                )
                listOf(
                    stringResource(R.string.password_rule_length),
                    stringResource(R.string.password_rule_letter),
                    stringResource(R.string.password_rule_digit)
                ).forEachIndexed { index, rule ->
                    Text(
                        "\u2022 $rule",
                        modifier = Modifier.padding(horizontal = AppDimens.screenPadding).testTag("passRequirementRow$index"),
                        color = AppColors.primaryText,
                        style = AppTypography.body
                    )
                }
                Spacer(Modifier.height(AppDimens.sectionSpacing))
                OutlinedTextField(
                    value = password.value,
                    onValueChange = {
                        password.value = it
                        updateConfirmError(context, password, confirm, confirmError)
                    },
                    label = { Text(stringResource(R.string.create_account_password_label)) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenPadding).testTag("PasswordField"),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true
                )
                Spacer(Modifier.height(AppDimens.sectionSpacing))
                OutlinedTextField(
                    value = confirm.value,
                    onValueChange = {
                        confirm.value = it
                        updateConfirmError(context, password, confirm, confirmError)
                    },
                    label = { Text(stringResource(R.string.create_account_password_confirm_label)) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenPadding).testTag("ConfirmPasswordField"),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    isError = confirmError.value != null,
                    supportingText = confirmError.value?.let { { Text(it) } }
                )
            }
            Button(
                onClick = { onContinueClick(password.value) },
                modifier = Modifier.fillMaxWidth().padding(AppDimens.screenPadding).testTag("ContinueButton"),
                enabled = isPasswordValid(password, confirm)
            ) {
                Text(stringResource(R.string.create_account_password_continue))
            }
        }
        if (loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (errorMessage != null) {
            AlertDialog(
                onDismissRequest = onErrorOkClick,
                title = { Text(stringResource(R.string.error_alert_title)) },
                text = { Text(errorMessage) },
                confirmButton = { TextButton(onClick = onErrorOkClick) { PasswordComposables.OkButtonLambda() } }
            )
        }
    }
}
