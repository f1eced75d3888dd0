/*
 * Untyped callable whose behavior depends on mode. In mode 0 the argument is a numeric index into
 * secondary, and primary is applied to that element; every other mode returns null.
 */
package app.dpo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

class MultiModeFunction(
    private val mode: Int,
    private val primary: Any,
    private val secondary: Any
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> {
                // If secondary is not a list or arg is not a Number, this cast throws
                // ClassCastException.
                val item = (secondary as List<*>)[(arg as Number).toInt()]
                (primary as (Any?) -> Any?).invoke(item)
            }

            // The other mode was navigation-compose's own NavHost DisposableEffect lambda (library copy), left out.
            else -> null
        }
    }
}
