/*
 * Text-field helpers of the forgot-password screen: binding an edit text to a plain text state,
 * an editor-action listener held weakly, and the field's text as a flow.
 */
package app.events

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.screens.ForgotPasswordViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Shows [textState]'s text in the field and copies every edit back into it ([onChanged] gets each
 * new value); [imm] hides the keyboard when [lifecycleOwner] is destroyed.
 */
fun EditText.bind(
    lifecycleOwner: LifecycleOwner,
    textState: ForgotPasswordViewModel.TextState,
    imm: InputMethodManager?,
    onChanged: ((String) -> Unit)?
) {
    if (text.toString() != textState.text) setText(textState.text)
    doAfterTextChanged {
        val value = it?.toString() ?: ""
        textState.text = value
        onChanged?.invoke(value)
    }
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            imm?.hideSoftInputFromWindow(windowToken, 0)
        }
    })
}

/** The field's text after each change, as a flow (the watcher is removed when collection stops). */
val EditText.textFlow: Flow<String>?
    get() = callbackFlow {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                trySend(s?.toString() ?: "")
            }
        }
        addTextChangedListener(watcher)
        awaitClose { removeTextChangedListener(watcher) }
    }
