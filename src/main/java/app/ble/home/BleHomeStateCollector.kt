/*
 * Turns payment errors in the home view model's UI state into dialogs on the fragment, for as long
 * as the fragment's view is at least STARTED. The outer collector runs the inner collector under
 * the view lifecycle. The inner collector feeds every emitted state into a handler. The handler
 * ignores states that are not payment errors and picks a dialog by the error code. Each branch
 * shares the fragment's dialog field as a one-at-a-time lock and passes the text it showed back to
 * the view model.
 */
package app.ble.home

import analytics.events.FailedPaymentAlertShownEvent
import app.events.DialogHelper
import app.unplug.StartChargingResult as PaymentErrorCode
import app.analytics.AnalyticsDispatcher
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.command.WifiMeshConfigDefaultSupplier
import kotlinx.coroutines.flow.FlowCollector
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class BleHomeStateCollector(private val fragment: BleHomeFragment) {
    suspend fun collect() {
        // The block is cancelled when the view drops below STARTED and launched again when it
        // returns, so collection restarts fresh after each stop and start.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PaymentStateCollector(fragment).collect()
        }
    }

    private inner class PaymentStateCollector(private val fragment: BleHomeFragment) {
        suspend fun collect() {
            fragment.homeViewModel.publicUiState.collect(PaymentErrorHandler(fragment))
        }

        private inner class PaymentErrorHandler(
            private val fragment: BleHomeFragment,
        ) : FlowCollector<StartChargeBleUiStateModel> {
            override suspend fun emit(value: StartChargeBleUiStateModel) {
                val extras = value.errorExtras
                // Only ERROR states carrying a "payment_error" extra go on; any other state, or an
                // unknown code, leaves the dialogs untouched.
                if (value.uiState != StartChargeUiState.ERROR || extras == null || !extras.containsKey("payment_error")) {
                    return
                }
                when (extras.getInt("payment_error")) {
                    PaymentErrorCode.NEED_PAY.code -> {
                        // A dialog that is already visible blocks a new one, and the early return
                        // also skips the view model record below.
                        if (fragment.dialog?.isShowing == true) return
                        // createDialog may return null, which clears fragment.dialog and shows
                        // nothing, though the record call still runs.
                        fragment.dialog = DialogHelper.createDialog(
                            fragment.requireActivity(),
                            fragment.getString(R.string.pa_title),
                            fragment.getString(R.string.pa_need),
                            fragment.getString(R.string.btn_navigate_profile),
                            fragment.getString(R.string.btn_back),
                            { fragment.openProfilePayments() },
                        )?.apply { show() }
                        fragment.homeViewModel.recordNeedPaymentMethod(fragment.getString(R.string.pa_need_prof_reason))
                    }

                    PaymentErrorCode.FAILED_PAYMENT.code -> {
                        if (fragment.dialog?.isShowing == true) return
                        // The analytics event is sent before the dialog is built, so it is logged
                        // even when createDialog returns null.
                        AnalyticsDispatcher.onResult(FailedPaymentAlertShownEvent)
                        // getInt yields 0 when the key is absent, which sends the message down the
                        // plural branch with a count of 0.
                        val failedAttempts = extras.getInt("failed_payment_count")
                        val amount = extras.getString("failed_payment_amount").orEmpty()
                        val message = buildFailedPaymentMessage(fragment.requireActivity(), failedAttempts, amount)
                        fragment.dialog = DialogHelper.createDialog(
                            fragment.requireActivity(),
                            fragment.getString(R.string.complete_payment),
                            message,
                            fragment.getString(R.string.title_checkout),
                            fragment.getString(R.string.ok),
                            { fragment.openProfilePayments() },
                            WifiMeshConfigDefaultSupplier(2),
                            R.drawable.payment,
                        )?.apply { show() }
                        // toString drops the bold span, so only the plain text is recorded.
                        fragment.homeViewModel.recordFailedPaymentAction(message.toString())
                    }

                    PaymentErrorCode.FAILED_PAYMENT_PROCESSING.code -> {
                        if (fragment.dialog?.isShowing == true) return
                        fragment.dialog = DialogHelper.createDialog(
                            fragment.requireActivity(),
                            fragment.getString(R.string.failed_payment_processing_title),
                            fragment.getString(R.string.failed_payment_processing),
                            fragment.getString(R.string.failed_payment_processing_action),
                            null,
                            { fragment.openProfilePayments() },
                            iconRes = R.drawable.close,
                        )?.apply { show() }
                        fragment.homeViewModel.recordFailedPaymentContinuation(fragment.getString(R.string.failed_payment_processing))
                    }
                }
            }
        }
    }

    private fun buildFailedPaymentMessage(context: Context, attempts: Int, amount: String): Spanned {
        val failureHeader = context.getString(R.string.failed_payment_reason_header)
        // Exactly one attempt uses the single-attempt string. Any other count, for example 3,
        // first formats the plural for 3 and then inserts that phrase and the amount into the
        // multiple-attempts string.
        val retrySummary = if (attempts == 1) {
            context.getString(R.string.failed_payment_retry_single_attempt, amount)
        } else {
            context.getString(
                R.string.failed_payment_retry_multiple_attempts,
                context.resources.getQuantityString(R.plurals.payment_failure_attempts, attempts, attempts),
                amount,
            )
        }
        val builder = SpannableStringBuilder()
            .append(failureHeader)
            .append("\n\n")

        // The start index is taken after the header and the blank line, so the bold span covers
        // only the retry summary.
        val summaryStart = builder.length
        builder.append(retrySummary)
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            summaryStart,
            builder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        // The builder is copied into an immutable Spanned before it is returned.
        return SpannedString(builder)
    }
}
