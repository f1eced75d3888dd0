/*
 * Puts several callbacks behind one two-argument function and picks the callback by kind. Kinds 0
 * and 1, and any kind other than 2, cast the first argument to a Composer and call a screen
 * composable with the stored view model. Kind 2 treats its arguments as a lifecycle owner and a
 * view model and pipes that view model's card values into the stored text field. The target's type
 * must match the kind, or the cast in invoke fails.
 */
package app.firmware.ui

import app.accesscodes.LocationsV2ViewModel
import accesscodes.accessCodesScreen
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cardwidget.PhoneConfirmationViewModel
import com.stripe.android.view.CardNumberEditText
import kotlinx.coroutines.launch
import locationselection.LocationSelectionRoute
import locationselection.LocationSelectionViewModel

// Shared callback: kinds 0, 1 and 3 recompose a screen for their view model,
// kind 2 observes the card widget view model for a card number field.
class ComposeCallbackAdapter : Function2<Any?, Any?, Any> {

    val kind: Int
    val target: Any

    constructor(viewModel: ViewModel, changed: Int, kind: Int) {
        this.kind = kind
        this.target = viewModel
    }

    /**
     * A card text field always gets kind 2, so it never reaches the Composer branches.
     */
    constructor(cardNumberEditText: CardNumberEditText) {
        this.kind = 2
        this.target = cardNumberEditText
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                ShowTransferringScreen(this.target as FwTransferringViewModel, composer, changed)
            }
            1 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                LocationSelectionRoute(this.target as LocationSelectionViewModel, composer, changed)
            }
            2 -> {
                val lifecycleOwner = p1 as LifecycleOwner
                val viewModel = p2 as PhoneConfirmationViewModel
                val textField = this.target as CardNumberEditText
                val state = Lifecycle.State.STARTED
                val scope = lifecycleOwner.lifecycleScope
                // repeatOnLifecycle stops collecting when the owner drops below STARTED and starts
                // again when it returns. So the field is only written while the owner is at least
                // started, and the outer launch ends with the owner's lifecycle scope. Each call
                // of invoke in this branch launches a separate collector.
                scope.launch {
                    lifecycleOwner.repeatOnLifecycle(state) {
                        viewModel.cardFlow.collect { card ->
                            textField.setText(card)
                        }
                    }
                }
            }
            else -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                accessCodesScreen(this.target as LocationsV2ViewModel, composer, changed)
            }
        }
        // Every branch ends here, so callers get Unit whichever kind ran.
        return Unit
    }
}
