/*
 * Input handler that strips every non-digit character from the typed text and stores the result as
 * the numeric field. It then enables submit only when the name, numeric and serial fields are all
 * non-empty.
 */
package app.dpo

import androidx.compose.runtime.MutableState
import java.util.regex.Pattern

class DigitsInputValidator(
    private val numericText: MutableState<String>,
    private val nameText: MutableState<String>,
    private val serialText: MutableState<String>,
    private val canSubmit: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(value: String) {
        val pattern = Pattern.compile("[^0-9]")
        val matcher = pattern.matcher(value)

        numericText.value = matcher.replaceAll("")
        // The check runs after cleaning, so "ab" leaves the numeric field empty and keeps submit
        // disabled.
        val enabled = nameText.value.isNotEmpty() && numericText.value.isNotEmpty() && serialText.value.isNotEmpty()
        canSubmit.value = enabled
    }

}
