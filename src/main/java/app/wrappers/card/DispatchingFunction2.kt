/*
 * Wraps several unrelated two-argument callbacks in one function object, with the integer kind
 * given at construction choosing the branch that runs. Each branch casts the captured target and
 * the arguments to the types it expects, so a caller must pair each kind with a matching target,
 * or the cast throws ClassCastException. Kind 0 handles a card-save result and then hands off to
 * the analytics call. Kind 3 links a card widget to its view model and a lifecycle owner. The
 * remaining kinds, including any number above 4, re-run a composable with the Composer passed as
 * the first argument.
 */
package app.wrappers.card

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ble.home.BleHomeComposableKt
import app.runtime.ChargerDao
import app.runtime.ExecutionContext
import app.settings.ChargerInfoScreenKt
import app.settings.ChargerInfoViewModel
import app.ui.content.ModifierContentKt
import cardwidget.LoadCardCoroutine
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.i_2
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardWidgetViewModel
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel
import kotlinx.coroutines.launch

class DispatchingFunction2(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is dropped, so this constructor builds the same object as the primary
     * one for a given target and kind.
     */
    constructor(target: Any?, extra: Int, kind: Int) : this(target, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val model = p1 as CardResponseModel?
                val e = p2 as Exception?
                val viewModel = target as AddCardViewModel
                // Only a non-null model marks the card as saved; a null model still goes on to the
                // analytics call below.
                if (model != null) {
                    viewModel.preferencesHelper.setCardSaved(true)
                }
                val executionContext = ExecutionContext
                // The callback gets the possibly-null model together with the view model, so it is
                // built on every call and not only on success.
                val onResult = PhoneConfirmationViewModel(model, viewModel)
                viewModel.analytics.execute(executionContext, executionContext, onResult = onResult)
                // This branch always returns false; every other branch returns Unit.
                return false
            }
            1 -> {
                val composer = p1 as Composer
                // The flags come from a constant, 1 here and 7 in kind 2, and not from the caller,
                // so every re-run of this composable gets the same value.
                val flags = ChargerDao.updateChangedFlags(1)
                ChargerInfoScreenKt.showChargerInfo(target as ChargerInfoViewModel, composer, flags)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(7)
                ModifierContentKt.ModifierContent(target as Modifier, composer, flags)
                return Unit
            }
            3 -> {
                val owner = p1 as LifecycleOwner
                val viewModel = p2 as CardWidgetViewModel
                val widget = target as CardMultilineWidget
                val s = widget.I
                // A reload starts only when widget.I is non-null and differs from viewModel.f, so
                // repeated calls with the same value do not launch duplicate loads.
                if (s != null) {
                    if (viewModel.f != s) {
                        viewModel.f = widget.I
                        val scope = viewModel.viewModelScope
                        // The load runs in the view model's scope with viewModel.c as its context,
                        // so it is tied to the view model's lifetime rather than the owner's.
                        scope.launch(viewModel.c, block = LoadCardCoroutine(viewModel, null))
                    }
                }
                // This part runs on every call, whether or not a load was started above, and the
                // coroutine is cancelled when the owner's lifecycle is destroyed.
                val state = Lifecycle.State.STARTED
                owner.lifecycleScope.launch(block = CardMultilineWidget.a(owner, state, viewModel.e, null, widget))
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                f_2.a(target as i_2, composer, flags)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                // This branch catches every kind not listed above, so an unexpected kind reaches
                // it and fails at the List cast when the target is something else.
                BleHomeComposableKt.ScanResults(target as List<*>, composer, flags)
                return Unit
            }
        }
    }
}
