/*
 * Bundles eighteen zero-argument actions into one function object, with the constructor's kind
 * choosing which one runs on the captured target. Most branches cancel, dismiss, dispatch or
 * launch work and return Unit, and the others return a value read from or built on the target.
 * Kind 3 is the most involved. It resolves the payment publishable key and logs whether the key
 * was found. It then returns an analytics holder whose sink is either a real sink or a no-op, so
 * callers get a usable object whether or not payment configuration was ever set up.
 */
package permissions

import addressactions.AddressActionHolder
import addressform.ScreenEventHolder
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.checkout.selection.DeviceRepositoryHolder
import app.checkout.state.CheckoutStateHolder
import app.di3.ComponentManager
import app.di3.UiAction
import app.dpo.InstallConfigViewModel
import app.dpo.MapConfigViewModel
import app.dpo.NetworkSetupCoroutine
import app.dpo.NetworkSetupViewModel
import app.dpo.OnConnectToChargerContinuation
import app.jobs.JobHolder
import app.presenter.BaseApplicationPresenter
import app.reboot.RebootViewModel
import app.rebootdata.RebootDataHolder
import app.support.StripeHolder
import app.ui.connection.ScanViewModel
import app.unplug.CardReaderHolder
import cardmetadata.AnalyticsFlushHolder
import cardmetadata.AnalyticsHolder
import cardmetadata.AnalyticsRequestHolder
import cardmetadata.AnalyticsResultHolder
import cardmetadata.AnalyticsSinkImpl
import cardmetadata.PaymentAnalyticsEventHolder
import cardmetadata.PaymentAnalyticsHolder
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.StripeIntent
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.elmetec.android.xealnfc.service.command.TLVCommand
import kotlinx.coroutines.launch
import logging.LogHelper
import stripeapi.AnalyticsKeyHolder
import stripeapi.ApiRequestConfig.AnalyticsPayloadHolder

class GuardedActionSupplier(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val captured = target
        when (kind) {
            0 -> {
                (captured as PermissionsViewModel).dismissDisclosures(true)
                return Unit
            }
            1 -> {
                val job = (captured as JobHolder).job
                // A holder with no job makes this branch do nothing.
                if (job != null) {
                    job.cancel(null)
                }
                return Unit
            }
            2 -> {
                (captured as ScanViewModel).retry()
                return Unit
            }
            3 -> {
                // One event holder is shared by the request factory, the sink and the returned
                // holder, so all three work from the same instance.
                val eventHolder = PaymentAnalyticsEventHolder(0, false)
                val requestFactory = PaymentAnalyticsHolder(eventHolder)
                val factory = captured as AnalyticsHolder
                val appContext = factory.appContext
                // Resolve the publishable key from the stored payment configuration, keeping any failure as the result
                val publishableKeyResult = runCatching {
                    var paymentConfig = PaymentConfiguration.c
                    if (paymentConfig == null) {
                        val prefs = PaymentConfiguration.b_2(appContext).a
                        val string = prefs.getString("key_publishable_key", null)
                        // The configuration is rebuilt from preferences only when nothing is
                        // cached, and only if a publishable key was stored.
                        if (string != null) {
                            paymentConfig = PaymentConfiguration(string, prefs.getString("key_account_id", null))
                        } else {
                            paymentConfig = null
                        }
                        if (paymentConfig == null) {
                            throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                        }
                        // A configuration that was rebuilt successfully is cached for later calls.
                        PaymentConfiguration.c = paymentConfig
                    }
                    paymentConfig.publishableKey
                }
                // Exactly one of the two events is logged: the key itself on success, or the fixed
                // value "pk_undefined" when the key is unavailable.
                publishableKeyResult.onSuccess { key ->
                    factory.logEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable, key)
                }
                publishableKeyResult.onFailure {
                    factory.logEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable, "pk_undefined")
                }
                val analyticsSink: AnalyticsRequestHolder
                // The full sink needs the key in several places: the request holder, the payload
                // holder and the request factory.
                if (publishableKeyResult.isSuccess) {
                    val key = publishableKeyResult.getOrThrow()
                    val stripeHolder = StripeHolder(key, 4)
                    val stripeRequestHolder = com.stripe.android.networking.a_2(appContext, stripeHolder)
                    val analyticsPayloadHolder = AnalyticsPayloadHolder(key)
                    val analyticsKeyHolder = AnalyticsKeyHolder()
                    // The request factory is built with an empty set as its last argument.
                    val paymentAnalyticsRequestFactory = PaymentAnalyticsRequestFactory(appContext, key, emptySet())
                    analyticsSink = AnalyticsSinkImpl(stripeRequestHolder, analyticsPayloadHolder, eventHolder, analyticsKeyHolder, paymentAnalyticsRequestFactory)
                } else {
                    // Without a key, a no-op sink is used, so the returned holder works even when
                    // payment configuration is missing.
                    analyticsSink = AnalyticsHolder.NoopAnalyticsSink()
                }
                val analyticsFlushHolder = AnalyticsFlushHolder()
                return AnalyticsResultHolder(requestFactory, analyticsSink, analyticsFlushHolder, eventHolder)
            }
            4 -> return (captured as CollectBankAccountContract.a_2).h()
            5 -> return (captured as RebootDataHolder).data
            6 -> {
                (captured as MutableState<Boolean>).value = false
                return Unit
            }
            7 -> {
                val reader = (captured as CardReaderHolder).reader
                return BaseApplicationPresenter(reader)
            }
            8 -> return (captured as RebootViewModel).uiState
            9 -> {
                // The state may be null or of a type the cast accepts. A null state leaves the
                // intent null, so the result is false.
                val state = (captured as CheckoutStateHolder).checkoutState.value as DeviceRepositoryHolder?
                var isMatch = false
                var currentIntent: StripeIntent? = null
                if (state != null) {
                    currentIntent = state.stripeIntent
                }
                // The result is true only when the current intent is an instance of d_2; any other
                // intent type gives false.
                if (currentIntent is com.stripe.android.model.d_2) {
                    isMatch = true
                }
                return isMatch
            }
            10 -> {
                val forceExpanded = true
                val viewModel = captured as com.stripe.android.paymentsheet.addresselement.m_2
                val handle = viewModel.a
                // The flag is stored under "force_expanded_form" before the action is dispatched.
                handle.a(forceExpanded, "force_expanded_form")
                // The current value must be a String, or the cast throws.
                val value = viewModel.x.a.value as String
                // The screen event and action are built around that value, together with fixed
                // integer arguments.
                val screenEvent = ScreenEventHolder(value, 59)
                val addressActionHolder = AddressActionHolder(null, screenEvent, null, 13)
                viewModel.e(addressActionHolder)
                return Unit
            }
            11 -> {
                return TLVCommand.from(captured as LogHelper)
            }
            12 -> {
                BacsMandateConfirmationActivity.e
                val activity = captured as BacsMandateConfirmationActivity
                // This performs the same action as kind 11 in ActionSupplier.
                activity.n().e(com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2.a_2)
                return Unit
            }
            13 -> {
                ((captured as CvcRecollectionActivity).d.value as com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.j_2)
                    .e(com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.i_2.a_2)
                return Unit
            }
            14 -> {
                // Each call returns the preferences file named "PaymentSheet_LinkStore".
                return (captured as Context).getSharedPreferences("PaymentSheet_LinkStore", 0)
            }
            15 -> {
                (captured as InstallConfigViewModel).pendingSelection.update(null)
                return Unit
            }
            16 -> {
                val viewModel = captured as MapConfigViewModel
                viewModel.viewModelScope.launch(block = OnConnectToChargerContinuation(viewModel, null))
                return Unit
            }
            17 -> {
                val viewModel = captured as NetworkSetupViewModel
                viewModel.viewModelScope.launch(block = NetworkSetupCoroutine(viewModel, null))
                return Unit
            }
            else -> {
                // Any kind from 18 upward dispatches the dismiss action for the
                // upload-unsuccessful dialog.
                val action = UiAction.DismissUploadUnsuccessfulDialog
                (captured as ComponentManager).dispatch(action)
                return Unit
            }
        }
    }
}
