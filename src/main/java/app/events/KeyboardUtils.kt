/*
 * Text-field helpers of the sign-in screens: two-way binding of an edit text to the view model's
 * text LiveData (with an optional callback on each change) and hiding the soft keyboard.
 */
package app.events

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

object KeyboardUtils {

    /**
     * Copies every edit into [text] and every new value of [text] into the field (only when they
     * differ, so the two do not loop). [onChanged] gets each new value, not the value the field is bound
     * with, which LiveData hands again to a re-created view (the disconnect screen re-sent its password on return
     * from the scan screen); [imm] hides the keyboard
     * when the view's lifecycle ends.
     */
    fun bind(
        editText: EditText,
        owner: LifecycleOwner,
        text: MutableLiveData<String>,
        imm: InputMethodManager?,
        onChanged: ((Any?) -> Any?)?
    ) {
        editText.doAfterTextChanged {
            val value = it?.toString() ?: ""
            if (text.value != value) text.value = value
        }
        var last = text.value
        text.observe(owner) { value ->
            if (editText.text?.toString() != value) editText.setText(value)
            if (value != last) { last = value; onChanged?.invoke(value) }
        }
        owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                imm?.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        })
    }

    fun hideKeyboard(view: View) {
        val imm = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
