/*
 * Copies LiveData values into an EditText, skipping equal text so a write-back watcher does not
 * loop.
 */
package app.events

import android.widget.EditText
import androidx.lifecycle.Observer

class EditTextObserver(private val editText: EditText) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value == editText.text.toString()) return
        editText.setText(value)
    }
}
