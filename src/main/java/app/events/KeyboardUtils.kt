/*
 * Binds an EditText to a MutableLiveData in both directions and moves focus after multi-character
 * input, alongside a helper that hides the soft keyboard. The TextWatcher writes the view's text
 * into the LiveData. EditTextObserver writes LiveData changes back into the view and skips text
 * that is already equal, which stops the two from feeding each other. A lifecycle observer
 * detaches the watcher on stop, reattaches it on start, and unregisters itself on destroy.
 */
package app.events

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

fun EditText.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 requests hiding with no extra conditions.
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

//region Keyboard Management Extensions
fun EditText.bindTextToLiveData(
    lifecycleOwner: LifecycleOwner,
    liveData: MutableLiveData<String?>,
    imm: InputMethodManager,
    onTextChanged: ((String) -> Unit)? = null
) {
    val editText = this
    val textWatcher = object : TextWatcher {
        private val imm_ref = WeakReference(imm)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Si se agregaron 2 o más caracteres
            val previousText = liveData.value
            if (previousText != null) {
                // The LiveData still holds the text from before this edit, so the length
                // difference is how much was added. Pasting "123" into a field that held "4" gives
                // 4 - 1 = 3, which is more than one; normal typing gives 1.
                val addedChars = editText.text.toString().length - previousText.length
                if (addedChars > 1) {
                    // Recorre este EditText y los siguientes y encuentra el primero vacío
                    var nextEditText: EditText? = editText
                    var firstEmpty: EditText? = null
                    // The walk starts at this field and follows FOCUS_DOWN. It ends at the first
                    // blank field, or when the next focus target is not an EditText. If no blank
                    // field is found, the keyboard is hidden through the weakly held
                    // InputMethodManager, which does nothing if the manager was already collected.
                    while (nextEditText != null) {
                        if (nextEditText.text.isNullOrBlank()) {
                            firstEmpty = nextEditText
                            break
                        }
                        nextEditText = nextEditText.focusSearch(View.FOCUS_DOWN) as? EditText
                    }
                    // Si no hay vacíos, solo ocultar teclado; si hay, enfocarlo
                    firstEmpty?.let {
                        it.requestFocus()
                    } ?: run {
                        // Si todo ya tiene contenido, ocultar teclado
                        imm_ref.get()?.hideSoftInputFromWindow(editText.windowToken, 0)
                    }
                }
            }
            // Actualiza el LiveData con el texto visible
            liveData.value = editText.text.toString()
            // Runs after the LiveData write, so the callback sees the same text the LiveData now
            // holds.
            onTextChanged?.invoke(editText.text.toString())
        }
    }
    // Añadir el watcher para capturar cambios en el texto del EditText
    addTextChangedListener(textWatcher)

    // Observar el LiveData y actualizar el EditText
    liveData.observe(lifecycleOwner, EditTextObserver(this))

    // Añadir y remover el TextWatcher en los ciclos de vida
    lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        // The watcher is removed on stop and re-added on start, so text set while the owner is
        // stopped is not written to the LiveData.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            addTextChangedListener(textWatcher)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            removeTextChangedListener(textWatcher)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    })
}

//endregion Keyboard Management
