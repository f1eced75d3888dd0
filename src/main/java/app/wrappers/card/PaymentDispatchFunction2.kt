/*
 * Packs several two-argument callbacks into one function object, with the constructor's kind
 * choosing the branch. Each branch casts the target and the arguments to the types that branch
 * needs. Kind 0 handles an add-card result. If the card was added while a payment method was being
 * updated, it also posts an event and sets two stored flags. Kind 2 is a length validator that
 * returns a Boolean, and the other kinds re-run a composable with the given Composer and fixed
 * flags. The object holds no state besides target and kind.
 */
package app.wrappers.card

import analytics.events.UpdatedPaymentMethodEvent
import androidx.compose.runtime.Composer
import app.ble.home.BleHomeComposableKt
import app.ble.home.BleHomeViewModel
import app.ble.home.DeviceData
import app.events.EventBusKt
import app.profile.UploadQueueItem
import app.runtime.ChargerDao
import app.runtime.ExecutionContext
import app.ui.common.CommonKt
import app.ui.connection.ConnectionErrorScreenKt
import app.ui.connection.ScanViewModel
import app.ui.dropdown.OptionalValueHolder
import app.coroutine.UploadQueueKt
import com.elmetec.android.xealnfc.repositories.network.responses.CardResponseModel
import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel
import navigation.NavigationHost

class PaymentDispatchFunction2(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is ignored, so objects built through either constructor behave the same.
     */
    constructor(target: Any?, extra: Int, kind: Int) : this(target, kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val model = p1 as CardResponseModel?
                val e = p2 as Exception?
                val viewModel = target as AddCardViewModel
                // All three side effects need both a non-null model and isUpdatingPaymentMethod
                // set; a plain card add skips them.
                if (model != null) {
                    if (viewModel.isUpdatingPaymentMethod) {
                        // The event is posted before the stored flags change, so any listener that
                        // reads the store at that moment still sees the old values.
                        EventBusKt.post(UpdatedPaymentMethodEvent)
                        viewModel.userRepository.store.setHasPaymentMethod(true)
                        viewModel.preferencesHelper.setPaymentMethodUpdated(true)
                    }
                }
                val executionContext = ExecutionContext
                // The model is passed as it is, possibly null, so the analytics call runs on
                // success and on failure alike.
                val onResult = PhoneConfirmationViewModel(model, viewModel)
                viewModel.analytics.execute(executionContext, executionContext, onResult = onResult)
                // This branch always returns false.
                return false
            }
            1 -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                ConnectionErrorScreenKt.ConnectionErrorScreen(target as ScanViewModel, composer, flags)
                return Unit
            }
            2 -> {
                // A null minimum counts as 0, so any string passes when no minimum is given. For
                // "abc" with a minimum of 5, the length 3 is below 5, so the result depends only
                // on isOptional.
                val value = p1 as String
                val minLength = p2 as Int?
                return value.length >= (minLength ?: 0) || (target as OptionalValueHolder).isOptional
            }
            3 -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                UploadQueueKt.UploadQueueRow(target as UploadQueueItem, composer, flags)
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                // This branch passes 7 where the others pass 1, so it is the only one with
                // different flags.
                val flags = ChargerDao.updateChangedFlags(7)
                // Here the target must be a no-argument function, which is handed to the
                // composable unchanged.
                com.stripe.android.paymentsheet.ui.e_2.a(target as () -> Unit, composer, flags)
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                BleHomeComposableKt.DeviceItem(target as DeviceData, composer, flags)
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                BleHomeComposableKt.BleHomeScreen(target as BleHomeViewModel, composer, flags)
                return Unit
            }
            else -> {
                // Every kind above 6 lands here and needs a NavigationHost target.
                val composer = p1 as Composer
                val flags = ChargerDao.updateChangedFlags(1)
                CommonKt.NavigationContent(target as NavigationHost, composer, flags)
                return Unit
            }
        }
    }
}
