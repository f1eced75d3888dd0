/*
 * Gathers several two-argument callbacks behind one Function2, with an integer tag choosing the
 * branch. Tags 0, 1, 3 and every unlisted tag draw a composable for the target, taking the
 * Composer and an Int as arguments. Tag 2 compares two CardDetails against the target card, and
 * tag 4 passes a breaker toggle to a coroutine. Only tag 2 returns a meaningful value; every other
 * branch returns Unit.
 */
package permissions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.viewModelScope
import app.cards.CardDetails
import app.createaccount.CreateAccountPasswordScreen
import app.createaccount.CreateAccountPasswordViewModel
import app.dpo.BreakerCheckChangedCoroutine
import app.dpo.NetworkSetupViewModel
import app.integration.ScanContent
import app.scan.ScanHolder
import app.scanner.DeviceScannerScreen
import app.scan.DeviceScannerViewModel
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.launch

/**
 * Two-argument entry selected by [tag], applied to [target].
 */
class SwitchedBiFunction(
    val target: Any,
    val tag: Int,
) : Function2<Any, Any, Any> {

    // The middle argument is not used.
    constructor(target: Any, ignored: Int, tag: Int) : this(target, tag)

    override fun invoke(o: Any, o1: Any): Any {
        when (tag) {
            0 -> {
                val composer = o as Composer
                // o1 is only checked to be an Int. The changed mask passed on is
                // updateChangedFlags(1), not the incoming value, and the other composable branches
                // do the same.
                o1 as Int
                val changed = updateChangedFlags(1)
                PermissionsScreen(target as PermissionsViewModel, composer, changed)
            }
            1 -> {
                val composer = o as Composer
                o1 as Int
                val changed = updateChangedFlags(1)
                DeviceScannerScreen(target as DeviceScannerViewModel, composer, changed)
            }
            2 -> {
                val first = o as CardDetails
                val second = o1 as CardDetails
                val id = first.id
                val selected = target as CardDetails
                // Puts the target card first. With selected id B, (B, A) gives -1, (A, B) gives 1
                // and (A, C) gives 0. When both ids match, the first check wins and gives -1.
                return if (id == selected.id) -1 else if (second.id == selected.id) 1 else 0
            }
            3 -> {
                val composer = o as Composer
                o1 as Int
                val changed = updateChangedFlags(1)
                CreateAccountPasswordScreen(target as CreateAccountPasswordViewModel, composer, changed)
            }
            4 -> {
                val breakerId = o as String
                val booleanValue = o1 as Boolean
                val viewModel = target as NetworkSetupViewModel
                // The coroutine receives the flag, the view model and the breaker id. invoke
                // returns Unit at once, without waiting for it.
                viewModel.viewModelScope.launch(
                    block = BreakerCheckChangedCoroutine(booleanValue, viewModel, breakerId, null)
                )
            }
            else -> {
                val composer = o as Composer
                o1 as Int
                val changed = updateChangedFlags(1)
                ScanContent(target as ScanHolder, composer, changed)
            }
        }
        return Unit
    }
}
