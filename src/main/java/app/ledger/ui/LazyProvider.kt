package app.ledger.ui

import android.app.Application
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.profile.DismissUploadQueueDialogContinuation
import app.profile.ProfileViewModel
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import kotlinx.coroutines.launch
import locationselection.LocationSelectionViewModel
/* Imports of the left-out ordinals below:
import app.installation.coroutines.DetailViewModel
import binder.ViewBinder
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.PaymentAuthWebViewActivity
import holder.SourceHolder
import payment.PaymentSelectionHolder
import values.ValueHolder
*/

// Lazy values and actions for several screens, selected by ordinal
class LazyProvider(val captured: Any, val ordinal: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each ordinal fixes the type of captured; a mismatch throws ClassCastException.
        return when (ordinal) {
            0 -> {
                val downloadLedgerViewModel = captured as DownloadLedgerViewModel
                // Ordinal 0 backs DownloadLedgerViewModel.failState.
                downloadLedgerViewModel.failResult
            }

            /* Left out: DetailViewModel holds no detailState (no screen reads one).
            1 -> {
                (captured as DetailViewModel).detailState
            }
            */

            2 -> (captured as LocationSelectionViewModel).locationsFlow
            3 -> {
                val bundle = Bundle()
                (captured as ManageChargerFragment).findNavController().navigate(2131361930, bundle, null)
                Unit
            }

            /* Left out: copies stripe-android internals (Stripe3ds2TransactionActivity is internal to it).
            4 -> (captured as Stripe3ds2TransactionActivity).args
            */
            /* Left out: holder.SourceHolder is a name no library and no file of the app holds.
            5 -> (captured as SourceHolder).source.provide()
            */
            6 -> {
                val viewModel = captured as ProfileViewModel
                // The job runs in viewModelScope and is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch { DismissUploadQueueDialogContinuation(viewModel)() }
                Unit
            }

            7 -> captured as Application
            /* Left out: copies stripe-android internals (CardNumberEditText, PaymentAuthWebViewActivity, obfuscated S9/selmenix).
            8 -> (captured as CardNumberEditText).S
            9 -> {
                val authArgs = (captured as PaymentAuthWebViewActivity).d.value as PaymentBrowserAuthContract.a_2?
                if (authArgs != null && authArgs.f) S9.c_2.a_2.a else S9.c_2.a_2.b
            }

            10 -> {
                (captured as Function1<Any?, Any?>).invoke(com.stripe.android.selmenix.f_2.p_2)
                Unit
            }
            */

            /* Left out: binder.ViewBinder is a name no library and no file of the app holds.
            11 -> {
                (captured as ViewBinder).bindView()
                Unit
            }
            */

            /* Left out: payment.PaymentSelectionHolder is a name no library and no file of the app holds.
            12 -> (captured as PaymentSelectionHolder).selectedPaymentMethod
            */
            /* Left out: copies Stripe's Bacs mandate activity internals (its args contract is internal to stripe-android).
            13 -> {
                val extras = (captured as BacsMandateConfirmationActivity).intent.extras
                val activityArgs = if (extras != null) {
                    // A missing intent, missing extras or wrong parcel type all yield null, which
                    // is thrown on below.
                    BundleCompat.getParcelable(extras, "extra_activity_args", BacsMandateConfirmationContract.a_2::class.java)
                } else {
                    null
                }
                // Fails fast because the activity cannot run without its arguments.
                activityArgs ?: throw IllegalStateException("Cannot start Bacs mandate confirmation flow without arguments")
            }
            */

            /* Left out: values.ValueHolder is a name no library and no file of the app holds.
            else -> (captured as ValueHolder).value
            */
            else -> throw IllegalArgumentException("LazyProvider has no ordinal $ordinal")
        }
    }
}
