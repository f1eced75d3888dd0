/*
 * Shows each new failure from the view model's UI state while the view is resumed. It fetches the
 * error details, shows a dialog with a close label, then pops back to NorviRiaFragment.
 */
package app.norviria

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.admin.norviria.NorviRiaFragment
import app.events.showConfirmDialog
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

fun NorviRiaFragment.collectUiState() {
    lifecycleScope.launch {
        // Kept outside repeatOnLifecycle so that a resume which re-collects the latest state does
        // not show the same failure twice.
        var handledError: Any? = null
        viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
            viewModel.uiState.collect { uiState ->
                if (uiState.error != null && uiState.error !== handledError) {
                    handledError = uiState.error
                    val viewLifecycleScope = viewLifecycleOwner.lifecycleScope
                    // Uses the view's scope, so dropping below RESUMED stops collection but does
                    // not cancel this dialog work.
                    viewLifecycleScope.launch {
                        val details = viewModel.failureToErrorDetails.executeAsCoroutine(uiState.error, true)
                        // The use case takes a cancellation for a failure and returns, so a view destroyed
                        // meanwhile ends the coroutine here, before the dialog and the navigation.
                        ensureActive()
                        val message = details?.message

                        activity?.let { activityNonNull ->
                            showConfirmDialog(
                                activityNonNull,
                                details?.title ?: context?.getString(R.string.evse_error),
                                message,
                                context?.getString(R.string.core2_common_close),
                                iconRes = 2131231180
                            )
                        }

                        // Runs even when there is no activity and no dialog was shown. Passing
                        // false leaves NorviRiaFragment on the back stack.
                        findNavController().popBackStack(R.id.NorviRiaFragment, false)
                    }
                }
            }
        }
    }
}
