package app.password

import android.content.Context
import androidx.compose.runtime.MutableState
import app.createaccount.upperCasePattern
import app.createaccount.digitPattern

fun updateMismatchError(context: Context, first: MutableState<String>, second: MutableState<String>, error: MutableState<String>) {
    // Writes an empty string on a match, so an empty string rather than null means no mismatch;
    // the error area below is shown only for a non-null, non-empty value.
    error.value = if (first.value == second.value) "" else context.getString(2132018215)
}

fun isPasswordValid(currentPassword: MutableState<String>, newPassword: MutableState<String>, confirmPassword: MutableState<String>): Boolean {
    // Valid only when the current password is non-empty, the new one has at least 8 characters,
    // matches both the uppercase and the digit pattern, and equals the confirmation. Example:
    // "Abcdefg1" passes length 8; "abcdefg1" fails the uppercase check.
    return !(currentPassword.value.length <= 0 || newPassword.value.length < 8 || !upperCasePattern.matches(newPassword.value) || !digitPattern.matches(newPassword.value) || newPassword.value != confirmPassword.value)
}
