package app.dpo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import ble.ItemKeyProvider

class MultiModeFunction(
    private val mode: Int,
    private val primary: Any,
    private val secondary: Any
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> {
                val item = (secondary as List<*>)[(arg as Number).toInt()]
                (primary as ItemKeyProvider).invoke(item)
            }

            else -> invoke(
                primary as NavController,
                secondary as LifecycleOwner,
                arg as DisposableEffectScope
            )
        }
    }

    operator fun invoke(
        controller: NavController,
        lifecycleOwner: LifecycleOwner,
        scope: DisposableEffectScope
    ): DisposableEffectResult {
        controller.setLifecycleOwner(lifecycleOwner)
        return scope.onDispose { }
    }
}
