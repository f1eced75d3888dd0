package app.createaccount

import android.content.Context
import androidx.compose.runtime.MutableState
import com.elmetec.android.xealnfc.R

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
