/*
 * Collects snackbar messages from the view model only while the activity is resumed and hands each
 * to showSnackBar with resolved text and the message's timeoutMs as the duration.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.BottomNavBinding
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity

/**
 * Shows a snackbar for every message the view model emits while the activity is resumed.
 */
class SubscribeUiStateJob(
    private val activity: MainActivity,
    private val binding: BottomNavBinding
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.viewModel.snackBarMessages.collect {
                val errorMessageId = it.code
                val errorMessage = it.label
                val messageDurationInSeconds = it.timeoutMs
                // Plain text in label wins over code, which is used as a string resource id; with
                // neither, the default error string is shown. For example, a message with only
                // code set shows getString(code).
                when {
                    errorMessage != null -> {
                        activity.showSnackBar(
                            messageDurationInSeconds,
                            errorMessage
                        )
                    }
                    errorMessageId != null -> {
                        activity.showSnackBar(
                            messageDurationInSeconds,
                            activity.getString(errorMessageId)
                        )
                    }
                    else -> {
                        activity.showSnackBar(
                            messageDurationInSeconds,
                            activity.getString(R.string.default_error_msg)
                        )
                    }
                }
            }
        }
    }
}
