/*
 * Receives an unvalidated payment flow result and passes it to the view model inside the view
 * model's coroutine scope.
 */
package payments.launcher

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import payments.launcher.PaymentFlowResult
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import kotlinx.coroutines.launch

class PaymentFlowResultCallback(
    private val launcher: PaymentLauncherViewModel
) : ActivityResultCallback<PaymentFlowResult.Unvalidated> {
    /**
     * The trailing let drops the launched Job, so the override returns Unit.
     */
    override fun onActivityResult(result: PaymentFlowResult.Unvalidated) =
        launcher.viewModelScope.launch {
            launcher.onPaymentFlowResult(result)
        }.let {}
}
