package payment.form

import app.model.formfield.BrandResult
import app.selection.CustomerEvent
import app.ui.dropdown.BrandKey

/**
 * The outputs of a [FormValueFilter]
 */
data class FormFieldValues(
    val fieldValuePairs: Map<BrandKey, BrandResult>,
    val userRequestedReuse: CustomerEvent.ReuseRequest,
)
