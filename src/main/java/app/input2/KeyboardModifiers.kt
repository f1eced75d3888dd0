/*
 * Constructs a Ctrl-based ShortcutKeyMapping but exposes only an empty object.
 */
package app.input2

import app.core.KeyEventWrapper
import app.core.isCtrlPressed
import shortcuts.ShortcutKeyMapping

val keyMapping: Any = run {
    ShortcutKeyMapping(KeyEventWrapper::isCtrlPressed)
    object {}
}
