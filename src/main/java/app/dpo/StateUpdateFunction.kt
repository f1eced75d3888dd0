/*
 * Serves as a one-argument callback whose branch is fixed by the constructor that built it. The
 * text-field branch copies an incoming TextFieldValue into both states and then reports the new
 * text. The other branch hands a non-null action to the callback, or launches a LaunchedRequest on
 * the scope when the argument is null.
 */
package app.dpo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.common.LaunchedRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0: text field change handler, 1: runs the callback or launches a request when nothing is given
class StateUpdateFunction : Function1<Any?, Any?> {
    private val kind: Int
    private val target: Any?
    private val callback: Function1<Any?, Any?>
    private val extra: Any?

    constructor(scope: CoroutineScope, callback: Function1<Any?, Any?>, state: R.x1_2) {
        kind = 1
        target = scope
        this.callback = callback
        extra = state
    }

    constructor(
        callback: Function1<Any?, Any?>,
        text: MutableState<String>,
        fieldValue: MutableState<TextFieldValue>
    ) {
        kind = 0
        this.callback = callback
        target = text
        extra = fieldValue
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val value = obj as TextFieldValue
                val text = target as MutableState<String>
                // Both states are updated before the callback runs, so the callback sees the new
                // text.
                text.value = value.text
                (extra as MutableState<TextFieldValue>).value = value
                callback.invoke(text.value)
            }
            else -> {
                // Any non-null argument that is not a Function3 fails this cast.
                val action = obj as Function3<*, *, *, *>?
                if (action == null) {
                    (target as CoroutineScope).launch(block = LaunchedRequest(extra as R.x1_2, callback))
                } else {
                    callback.invoke(action)
                }
            }
        }
        return Unit
    }
}
