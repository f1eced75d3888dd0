/*
 * Holds the owner, keyboardActions and an optional focusManager for a KeyboardScope;
 * keyboardActions must be assigned before it is read.
 */
package app.input2

import focus.FocusHandle
import platform.Owner

internal class KeyboardActionsProvider(val owner: Owner) : KeyboardScope {
    lateinit var keyboardActions: KeyboardActions
    var focusManager: FocusHandle? = null
}
