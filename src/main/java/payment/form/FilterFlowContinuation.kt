/*
 * Drops excluded keys, fills blank or missing entries from the filter's defaults, and returns
 * FormFieldValues only when every value reports isComplete, otherwise null.
 */
package payment.form

import app.model.formfield.BrandResult
import app.selection.CustomerEvent
import app.ui.dropdown.BrandKey

/**
 * Gathers the values of this form's fields
 */
suspend operator fun FormValueFilter.invoke(
    fieldValues: Map<BrandKey, BrandResult>,
    excludedKeys: Set<BrandKey>,
    userRequestedReuse: CustomerEvent.ReuseRequest,
): FormFieldValues? {
    val values = fieldValues.filterNot { it.key in excludedKeys }.toMutableMap()

    // Grab any values we missed
    this.fieldValues.forEach { (key, defaultValue) ->
        if (key !in excludedKeys && values[key]?.value.isNullOrBlank() && !defaultValue.isNullOrBlank()) {
            values[key] = BrandResult(defaultValue, true)
        }
    }

    val result = FormFieldValues(values, userRequestedReuse)

    // Are any of those fields incomplete?
    val areAllFieldsComplete = values.values.map { it.isComplete }.all { it }

    return if (areAllFieldsComplete) result else null
}
