/*
 * Holds one form field's text, which may be null, and whether the field is complete.
 */
package app.model.formfield

data class FormFieldEntry(
    val value: String?,
    val isComplete: Boolean
)
