/*
 * Focus listener of the setup screen's text field: when the field loses focus the soft keyboard
 * is hidden.
 */
package app.cyleria

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class EditTextFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
