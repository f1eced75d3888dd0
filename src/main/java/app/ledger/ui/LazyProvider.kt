package app.ledger.ui

import android.app.Application
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.installation.coroutines.DetailViewModel
import app.profile.DismissUploadQueueDialogContinuation
import app.profile.ProfileViewModel
import binder.ViewBinder
import com.stripe.android.auth.PaymentBrowserAuthContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.elmetec.android.xealnfc.ui.admin.manageCharger.ManageChargerFragment
import holder.SourceHolder
import kotlinx.coroutines.launch
import locationselection.LocationSelectionViewModel
import payment.PaymentSelectionHolder
import values.ValueHolder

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

            1 -> {
                (captured as DetailViewModel).detailState
            }

            2 -> (captured as LocationSelectionViewModel).locationsFlow
            3 -> {
                val bundle = Bundle()
                (captured as ManageChargerFragment).findNavController().navigate(2131361930, bundle, null)
                Unit
            }

            4 -> (captured as Stripe3ds2TransactionActivity).args
            5 -> (captured as SourceHolder).source.provide()
            6 -> {
                val viewModel = captured as ProfileViewModel
                // The job runs in viewModelScope and is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(block = DismissUploadQueueDialogContinuation(viewModel, null))
                Unit
            }

            7 -> captured as Application
            8 -> (captured as CardNumberEditText).S
            9 -> {
                val authArgs = (captured as PaymentAuthWebViewActivity).d.value as PaymentBrowserAuthContract.a_2?
                if (authArgs != null && authArgs.f) S9.c_2.a_2.a else S9.c_2.a_2.b
            }

            10 -> {
                (captured as Function1<Any?, Any?>).invoke(com.stripe.android.selmenix.f_2.p_2)
                Unit
            }

            11 -> {
                (captured as ViewBinder).bindView()
                Unit
            }

            12 -> (captured as PaymentSelectionHolder).selectedPaymentMethod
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

            else -> (captured as ValueHolder).value
        }
    }
}
