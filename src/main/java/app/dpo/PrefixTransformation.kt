/*
 * Shows a fixed prefix before a field's text without storing it in the value: prefix "ab" with
 * text "cd" displays "abcd".
 */
package app.dpo

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PrefixTransformation(val prefix: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val transformedText = AnnotatedString(prefix + text.text)
        // Gets the prefix length as the shift.
        val offsetMapping = IndexOffset(prefix.length)
        return TransformedText(transformedText, offsetMapping)
    }
}
