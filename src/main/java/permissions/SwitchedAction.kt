/*
 * Runs one of many screen or view-model actions, chosen by an integer tag, so that one () -> Any?
 * type can serve as many different callbacks. Each instance fixes a target and a tag. invoke casts
 * the target to the type its branch expects, so a mismatched pair fails with ClassCastException
 * only when it is called. Tags 2, 5, 6 and 7 return a value: a flow, a state holder or a required
 * argument object. The other branches work through side effects, such as posting events, writing
 * preferences or launching coroutines in viewModelScope, and then return Unit. Any tag outside 0
 * to 14 goes to the final navigator branch.
 */
package permissions

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import analytics.events.AnalyticsEvent
import app.ble.home.BleHomeViewModel
import app.ble.home.StartScanStateContinuation
import app.callbacks.DeleteAccountCallback
import app.carddetails.CardDetailsHolder
import app.commissioning.CommissioningResultViewModel
import app.installation.coroutines.CommissioningUploadCoroutine
import app.commissioning.CommissioningViewModel
import app.dpo.DeleteGroupCoroutine
import app.dpo.InstallConfigViewModel
import app.dpo.MapConfigViewModel
import app.dpo.TestNetworkViewModel
import app.events.SingleEventLiveData
import app.fwupdate.FwUpdateAvailableViewModel
import app.password.PasswordViewModel
import app.scenario.ScenarioListViewModel
import app.analytics.AnalyticsDispatcher
import com.stripe.android.paymentsheet.PaymentOptionContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.addresselement.m_2
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import logging.errorFormatted
import na.d_2
import na.e_2

/**
 * Runs the action selected by [tag] on [target].
 */
class SwitchedAction(
    val target: Any,
    val tag: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val receiver = target
        when (tag) {
            0 -> {
                val fragment = receiver as PermissionsFragment
                try {
                    // startActivity throws ActivityNotFoundException when no activity handles the
                    // NFC settings action. The catch logs that failure, and any other exception,
                    // instead of letting it escape.
                    fragment.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                } catch (e: Exception) {
                    errorFormatted(
                        fragment.logHelper,
                        "Error launch nfc settings " + e.message
                    )
                }
            }
            // The wrapped function runs only for its effect. Its result is dropped and Unit is
            // returned.
            1 -> {
                (receiver as () -> Any?).invoke()
            }
            // Returns the flow object itself, not a snapshot of its value. Tags 5 and 6 do the
            // same for their holders.
            2 -> return (receiver as CardDetailsHolder).optionsFlow
            3 -> {
                val viewModel = receiver as FwUpdateAvailableViewModel
                // The selection is read at call time and posted even when it is null. postValue
                // hands it to observers later on the main thread.
                val value = viewModel.selection.value
                (viewModel.selectEvent as SingleEventLiveData<Any?>).postValue(value)
            }
            4 -> {
                val viewModel = receiver as CommissioningViewModel
                // 2132017784 is a string resource id
                if ((viewModel.messageRes.value as Number).toInt() == 2132017784) {
                    viewModel.closeEvent.postValue(null)
                } else {
                    viewModel.loadingFlow.tryEmit(true)
                    viewModel.viewModelScope.launch(block = CommissioningUploadCoroutine(viewModel, null))
                }
            }
            5 -> return (receiver as CommissioningResultViewModel).status
            6 -> return (receiver as ScenarioListViewModel).items
            7 -> {
                // A null value throws IllegalArgumentException, so a returned Args is never null.
                val value = (receiver as PaymentOptionsActivity).u.value as PaymentOptionContract.Args?
                    ?: throw IllegalArgumentException("Required value was null.")
                return value
            }
            8 -> {
                val addressViewModel = receiver as m_2
                addressViewModel.w.r("")
                addressViewModel.e.setValue(null)
            }
            9 -> (receiver as PasswordViewModel).errorEvent.postValue(null)
            10 -> {
                val viewModel = (receiver as DeleteAccountFragment).getViewModel()
                // The confirm-yes event is dispatched before loading starts and before the use
                // case runs, whatever the deletion outcome turns out to be.
                AnalyticsDispatcher.onResult(AnalyticsEvent.DeleteAccountScreenEvent.ConfirmDeleteYesTouchEvent)
                viewModel.startLoading()
                val scope = viewModel.viewModelScope
                val callback = DeleteAccountCallback(viewModel, 2)
                // The use case runs in viewModelScope, so it is bound to the view model's
                // lifetime. Its outcome comes back through the callback.
                viewModel.deleteAccountUseCase.execute(Unit, scope, true, callback)
            }
            11 -> {
                val viewModel = receiver as InstallConfigViewModel
                val preferencesHelper = viewModel.preferencesHelper
                val sharedPreferences = preferencesHelper.sharedPreferences
                // commit writes synchronously and its Boolean result is ignored. Install is stored
                // before any navigation. SwitchedSupplier tag 17 writes Map under the same key.
                sharedPreferences.edit().apply {
                    putString(preferencesHelper.homeModeKey, "Install")
                    commit()
                }
                // Navigation needs both a device and its serial number. If either is null, the
                // preference write still stands but nothing is posted.
                val device = viewModel.state.value.device
                if (device != null) {
                    val serialNumber = device.serialNumber
                    if (serialNumber != null) {
                        viewModel.navigateEvent.setValue(serialNumber)
                    }
                }
            }
            12 -> {
                val viewModel = receiver as MapConfigViewModel
                viewModel.viewModelScope.launch(block = DeleteGroupCoroutine(viewModel, null))
            }
            13 -> (receiver as TestNetworkViewModel).refresh()
            14 -> {
                val viewModel = receiver as BleHomeViewModel
                val session = viewModel.chargeSession
                // Both events carry the same charger id, read from the current charge session.
                AnalyticsDispatcher.onResult(AnalyticsEvent.HomeScreenEvent.HomeScreenTapEvent(session.chargerId()))
                AnalyticsDispatcher.onResult(AnalyticsEvent.HomeScreenEvent.BleChargeTapEvent(session.chargerId()))
                // Any running scan job is cancelled and the scanner stopped before a new scan is
                // launched, so an earlier scan does not keep running next to the new one.
                val scanJob = viewModel.scanJob
                if (scanJob != null) {
                    scanJob.cancel(CancellationException("Canceling since tap to start clicked"))
                }
                viewModel.scanner.stop()
                viewModel.viewModelScope.launch(block = StartScanStateContinuation(viewModel, null))
            }
            else -> {
                val navigator = receiver as e_2
                val navController = navigator.d
                // The callback fires only when d exists and d.r() returns false. A null d or a
                // true result does nothing, and a null e is skipped by the safe call.
                if (navController != null && !navController.r()) {
                    navigator.e?.invoke(d_2.a_2(0))
                }
            }
        }
        return Unit
    }
}
