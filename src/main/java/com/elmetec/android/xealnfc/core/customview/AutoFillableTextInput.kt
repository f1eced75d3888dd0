/*
 * Text input that records whether its current text came from the system autofill service or from
 * an ordinary text change.
 */
package com.elmetec.android.xealnfc.core.customview

import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import com.google.android.material.textfield.TextInputEditText

class AutoFillableTextInput(
    context: Context,
    attrs: AttributeSet?,
): TextInputEditText(context, attrs, 2130969049) {

    enum class FillingMethod(val methodName: String) {
        AUTO_FILLING("autofilling"),
        MANUALLY("manually")
    }

    var methodOfFilling: FillingMethod = FillingMethod.MANUALLY

    /**
     * super.autofill sets the text, which runs onTextChanged and marks MANUALLY; assigning after
     * the super call leaves AUTO_FILLING.
     */
    override fun autofill(value: AutofillValue?) {
        super.autofill(value)
        methodOfFilling = FillingMethod.AUTO_FILLING
    }

    /**
     * Any later edit, typed or set in code, turns the flag back to MANUALLY.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        methodOfFilling = FillingMethod.MANUALLY
    }
}
