package app.installation.coroutines

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.Status
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResultCallbackHandler(
    private val target: Any,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Kind 0 is the photo capture result; anything other than RESULT_OK leaves the photo
            // view unchanged.
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val fragment = target as NfcChargerPhotoFragment
                    fragment.viewModel.onPhotoTaken()
                    fragment.updatePhotoView()
                }
            }
            // Kind 1 passes the result unchanged to the target callback.
            1 -> {
                val challengeResult = result as Fb.k_2
                (target as Va.h_2).invoke(challengeResult)
            }
            else -> {
                val taskResult = result as B7.a_2
                val activity = target as GooglePayPaymentMethodLauncherActivity
                val status: Status = taskResult.b
                val statusCode = status.statusCode
                val errorReporter = activity.d
                when (statusCode) {
                    // Status code 0 with payment data continues in the activity's lifecycle scope;
                    // without data the missing-intent-data event is reported and a failure with
                    // error code 1 is posted.
                    0 -> {
                        val paymentData = taskResult.a as z7.l?
                        if (paymentData != null) {
                            activity.lifecycleScope.launch(
                                block = com.stripe.android.googlepaylauncher.l(activity, paymentData, null)
                                    as suspend CoroutineScope.() -> Unit
                            )
                        } else {
                            errorReporter.value.a(Ta.a_2.f_2.GOOGLE_PAY_MISSING_INTENT_DATA)
                            val failure = com.stripe.android.googlepaylauncher.k_2.c_2.c_3(
                                1,
                                RuntimeException("Google Pay failed with missing data.")
                            )
                            activity.o().v.value = failure
                        }
                    }
                    // Status code 16 posts the fixed result value instead of a failure and reports
                    // nothing.
                    16 -> {
                        activity.o().v.value = com.stripe.android.googlepaylauncher.k_2.c_2.a_2
                    }
                    else -> {
                        // A null status message is sent as an empty string in both the report and
                        // the exception text.
                        val message = status.statusMessage ?: ""
                        errorReporter.value.a(
                            Ta.a_2.d_2.GOOGLE_PAY_FAILED,
                            null,
                            mapOf(
                                "status_message" to message,
                                "status_code" to statusCode.toString()
                            )
                        )
                        // Map the Google Pay status code to the launcher's error code
                        val errorCode = when (statusCode) {
                            7 -> 3
                            10 -> 2
                            else -> 1
                        }
                        val failure = com.stripe.android.googlepaylauncher.k_2.c_2.c_3(
                            errorCode,
                            RuntimeException("Google Pay failed with error $statusCode: $message")
                        )
                        activity.o().v.value = failure
                    }
                }
            }
        }
    }
}
