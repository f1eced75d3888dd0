/*
 * Provides one zero-argument function object whose kind picks one of sixteen actions on the
 * captured target. Most branches call one method on the target or launch a coroutine in its view
 * model scope, and return Unit. Some branches return a value instead: a ServiceInfo from fragment
 * arguments, a publishable key, a new coroutine scope, the target itself, FAQ state or CVC
 * recollection arguments. Two branches throw IllegalStateException when the data they need is
 * missing. Kinds above 14 all fall to the last branch.
 */
package permissions

import analytics.events.ScreenEvent
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.ble.home.BleHomeViewModel
import app.ble.home.ReturnHomeInCurrentlyChargingAction
import app.bundle.BundleSerializer
import app.dpo.CoverYesClickedCoroutine
import app.dpo.NetworkSetupViewModel
import app.events.EventBusKt
import app.lambdas.ThunkKt
import app.support.NavigationHelper
import ui.commissioning.GuideType
import app.ui.dropdown.DropdownState
import app.unplug.UnplugX
import app.vehicleinfo.VehicleInfoViewModel
import cardwidget.AuthWebViewState
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionContract
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.elmetec.android.xealnfc.service.entities.ServiceInfo
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import com.elmetec.android.xealnfc.ui.faq.FAQComposableKt
import com.elmetec.android.xealnfc.ui.faq.FAQViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import stripeapi.ApiRequestConfig.AnalyticsPayloadHolder

class ActionSupplier(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Both locals start as null on each call and are shared only within the branch that runs.
        var paymentConfig: PaymentConfiguration? = null
        var result: Any? = null
        val captured = target
        when (kind) {
            0 -> {
                (captured as PermissionsViewModel).dismissDisclosures(true)
                return Unit
            }
            1 -> {
                (captured as VehicleInfoViewModel).dismissVehicleMakeList()
                return Unit
            }
            2 -> {
                val arguments = (captured as NfcInstallationFragment).getArguments()
                if (arguments != null) {
                    result = arguments.getSerializable("nfcServiceInfo")
                }
                // The fragment must carry a ServiceInfo under "nfcServiceInfo". Missing arguments
                // or a missing entry leave result null, and the cast to a non-null type then
                // throws.
                return result as ServiceInfo
            }
            3 -> {
                val context = captured as Context
                // A cached configuration is used directly; only when none is cached are the stored
                // preferences read.
                val config = PaymentConfiguration.c
                if (config == null) {
                    val prefs = PaymentConfiguration.b_2(context).a
                    val key = prefs.getString("key_publishable_key", null)
                    if (key != null) {
                        // The account id may be absent and is passed as null; only the publishable
                        // key is required.
                        paymentConfig = PaymentConfiguration(key, prefs.getString("key_account_id", null))
                        result = paymentConfig
                    }
                    // A missing stored key leaves result null, so the call throws rather than
                    // returning an empty key.
                    if (result == null) {
                        throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                    }
                    // The rebuilt configuration is cached, so later calls take the faster path
                    // above.
                    PaymentConfiguration.c = paymentConfig
                    return paymentConfig!!.publishableKey
                }
                return config.publishableKey
            }
            4 -> {
                // The guide type goes into the bundle as its enum name under
                // KEY_NAVIGATION_DIRECTION.
                val navigationArgs = arrayOf(Pair("KEY_NAVIGATION_DIRECTION", GuideType.DPO.name))
                val navigator = NavigationHelper.navigatorOf(captured as ManageChargerFragment)
                // The destination is a fixed resource id, and no navigation options are passed.
                navigator.navigate(2131361908, bundleOf(*navigationArgs), null)
                return Unit
            }
            5 -> {
                val onAction = (captured as DropdownState).onAction
                // A dropdown without an action makes this branch do nothing.
                if (onAction != null) {
                    onAction.invoke()
                }
                return Unit
            }
            6 -> {
                val job = ThunkKt.newJob()
                // Each call creates a new job, so each returned scope is independent, and whoever
                // receives it must cancel it.
                return CoroutineScope(job + (captured as UnplugX).dispatchers.context)
            }
            7 -> {
                // This branch returns the target itself, only cast to the expected type.
                return captured as AnalyticsPayloadHolder
            }
            8 -> {
                return FAQComposableKt.faqState(captured as FAQViewModel)
            }
            9 -> {
                PaymentAuthWebViewActivity.u
                (captured as AuthWebViewState).dismissed = true
                return Unit
            }
            10 -> {
                // A fixed value from f_2 is passed to the captured one-argument callback, and the
                // callback's result is dropped.
                val sheetResult = com.stripe.android.selmenix.f_2.d_2
                (captured as (Any?) -> Any?).invoke(sheetResult)
                return Unit
            }
            11 -> {
                BacsMandateConfirmationActivity.e
                val activity = captured as BacsMandateConfirmationActivity
                // This performs the same action as kind 12 in GuardedActionSupplier.
                activity.n().e(com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2.a_2)
                return Unit
            }
            12 -> {
                CvcRecollectionActivity.e
                val intent = (captured as CvcRecollectionActivity).getIntent()
                val extras = intent.extras
                if (extras != null) {
                    // The arguments are read from the intent extras under "extra_activity_args" as
                    // the contract's argument type.
                    result = BundleSerializer.read(extras, "extra_activity_args", CvcRecollectionContract.a_2::class.java)
                }
                // Missing extras and missing arguments both end here, so an activity started
                // without arguments fails at once.
                if (result == null) {
                    throw IllegalStateException("Cannot start CVC Recollection flow without args")
                }
                return result
            }
            13 -> {
                val viewModel = captured as NetworkSetupViewModel
                viewModel.viewModelScope.launch(block = CoverYesClickedCoroutine(viewModel, null))
                return Unit
            }
            14 -> {
                val viewModel = captured as BleHomeViewModel
                // The screen event is posted before the coroutine starts, so the tap is recorded
                // even if the coroutine later fails.
                EventBusKt.post(ScreenEvent.HomeScreenEvent.ReturnHomeMainTapEvent())
                viewModel.viewModelScope.launch(block = ReturnHomeInCurrentlyChargingAction(viewModel, null))
                return Unit
            }
            else -> {
                (captured as MutableState<Boolean>).value = false
                return Unit
            }
        }
    }
}
