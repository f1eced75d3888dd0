/*
 * Packs many small callbacks into one () -> Any?, with an integer tag choosing what invoke does
 * with the target. Some branches read values: fragment or intent arguments, state snapshots,
 * shared preferences or a comparison result. Others construct a new object on every call rather
 * than reusing one, such as a dispatcher holder, a database wrapper or a characteristic. The rest
 * post events, set Compose state, finish an activity or launch coroutines in viewModelScope, then
 * return Unit. A target of the wrong type fails with ClassCastException when invoked.
 */
package permissions

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.accesscodes.AddLocationCoroutine
import app.accesscodes.LocationsScreenMode
import app.accesscodes.LocationsV2ViewModel
import app.ble.home.BleHomeViewModel
import app.ble.home.CloseHintClickedAction
import app.dpo.MapConfigViewModel
import app.dpo.OnBreakerGroupBackContinuation
import app.dpo.TestNetworkViewModel
import app.password.OnErrorOkClickCoroutine
import app.password.PasswordViewModel
import app.scenario.ScenarioViewModel
import app.commissioning.SubmitScenarioCoroutine
import app.ui.firmware.UpdatingFirmwareViewModel
import app.ui.hilt.CardDetailsViewModel
import app.vehicleinfo.VehicleInfoViewModel
import com.stripe.android.paymentsheet.M_2
import com.stripe.android.paymentsheet.PaymentOptionContract
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingContract
import com.stripe.android.paymentsheet.ui.SepaMandateActivity
import com.stripe.android.paymentsheet.ui.k_2
import com.elmetec.android.xealnfc.domain.useCases.charging.UnplugService
import com.elmetec.android.xealnfc.repositories.database.AppDatabase_Impl
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.command.XealOTA4
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupResultFragment
import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment
import com.elmetec.android.xealnfc.ui.home.location.LocationsV2Fragment
import com.elmetec.android.xealnfc.ui.scan.nfcConnectionRetryAlert.NfcConnectionRetryAlertFragment
import dao.DbImpl
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import platform.CoreDispatchers
import platform.PlatformModule
import vf.k_2 as ParameterElement
import w1.p_2
import Za.P_2
import Za.f_2

/**
 * Runs or computes the entry selected by [tag] on [target].
 */
class SwitchedRunnable(
    val target: Any,
    val tag: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val receiver = target
        when (tag) {
            0 -> (receiver as PermissionsViewModel).setDialogVisible(true)
            // Missing arguments give null rather than the default. The default true applies only
            // when the bundle exists but lacks the key.
            1 -> return (receiver as NfcConnectionRetryAlertFragment).getArguments()
                ?.getBoolean("KEY_NFC_CHARGING_ACTION_RESULTS", true)
            2 -> return (receiver as CardDetailsViewModel).cardState
            3 -> {
                (receiver as VehicleInfoViewModel).backEvent.postValue(null)
            }
            // Only the first element is used. An empty list throws IndexOutOfBoundsException, and
            // any later elements are ignored.
            4 -> return ((receiver as List<*>)[0] as ParameterElement).f()
            5 -> {
                (receiver as UpdatingFirmwareViewModel).doneEvent.postValue(null)
            }
            6 -> {
                val viewModel = receiver as ScenarioViewModel
                viewModel.viewModelScope.launch(block = SubmitScenarioCoroutine(viewModel, null))
            }
            7 -> {
                val arguments = (receiver as NfcModuleSetupResultFragment).getArguments()
                // Null when the fragment has no arguments or the key is absent.
                return arguments?.getSerializable("cyleRiaResults")
            }
            8 -> {
                val applicationContext = (receiver as UnplugService).getApplicationContext()
                return p_2(applicationContext)
            }
            // Mode 0 is Context.MODE_PRIVATE. The same name opens the same preferences file on
            // every call.
            9 -> return (receiver as f_2).a.getSharedPreferences("DefaultPrefsRepository", 0)
            10 -> {
                return (receiver as PaymentOptionsActivity).getIntent()
                    .getParcelableExtra<PaymentOptionContract.Args>("extra_activity_args")
            }
            // True only for the Horizontal value. SwitchedSupplier tag 12 tests the opposite, plus
            // a second condition.
            11 -> return (receiver as M_2).a.D == P_2.Horizontal
            12 -> return (receiver as BleProtocolTransport).createDownlinkCharacteristic()
            13 -> return XealOTA4.messageOf(receiver as Exception)
            14 -> {
                val viewModel = receiver as PasswordViewModel
                viewModel.viewModelScope.launch(block = OnErrorOkClickCoroutine(viewModel, null))
            }
            // Returns the value at call time. Later emissions are not reflected in the result.
            15 -> return (receiver as StateFlow<*>).value
            16 -> {
                (receiver as MutableState<Boolean>).value = true
            }
            17 -> {
                val module = receiver as PlatformModule
                // A new CoreDispatchers is built from the module's context and config on every
                // invocation.
                return CoreDispatchers(module.context, module.config)
            }
            18 -> {
                (receiver as Function1<Any?, Any?>).invoke(h_2.b_2)
            }
            19 -> {
                (receiver as DeleteAccountFragment).getViewModel().setConfirmDialogVisible(false)
            }
            20 -> {
                val intent = (receiver as PollingActivity).getIntent()
                val parcelableExtra = intent.getParcelableExtra<PollingContract.Args>("extra_args")
                // A missing extra throws IllegalArgumentException rather than returning null.
                return parcelableExtra ?: throw IllegalArgumentException("Required value was null.")
            }
            21 -> {
                val viewModel = receiver as MapConfigViewModel
                viewModel.viewModelScope.launch(block = OnBreakerGroupBackContinuation(viewModel, null))
            }
            22 -> {
                (receiver as TestNetworkViewModel).closeEvent.postValue(null)
            }
            23 -> {
                val intent = Intent().putExtra("extra_activity_result", k_2.a_2)
                val activity: Activity = receiver as SepaMandateActivity
                // -1 is Activity.RESULT_OK. The result is set before finish so that the caller
                // receives it together with the extra.
                activity.setResult(-1, intent)
                activity.finish()
            }
            // Each call wraps the database in a new DbImpl.
            24 -> return DbImpl(receiver as AppDatabase_Impl)
            25 -> {
                val viewModel = receiver as BleHomeViewModel
                // The flag is set synchronously before the launch, so the coroutine and any later
                // reader already see the hint as closed.
                viewModel.hintClosed = true
                viewModel.viewModelScope.launch(block = CloseHintClickedAction(viewModel, null))
            }
            else -> {
                // Reading viewModelLazy.value creates the view model on first access. The launched
                // coroutine gets the ADD_LOCATION mode.
                val viewModel = (receiver as LocationsV2Fragment).viewModelLazy.value as LocationsV2ViewModel
                val state = LocationsScreenMode.ADD_LOCATION
                viewModel.viewModelScope.launch(block = AddLocationCoroutine(viewModel, state, null))
            }
        }
        return Unit
    }
}
