/*
 * Shows an error dialog for the charger info screen whenever its state holds a failed result, then
 * navigates up. CollectErrorsJob collects the ViewModel's uiState through ErrorEmitter while the
 * fragment's view is resumed. ErrorEmitter resolves a user-facing title and message for the
 * failure before calling showConfirmDialog.
 */
package app.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.settings.ChargerInfoFragment
import app.events.showConfirmDialog
import kotlinx.coroutines.flow.FlowCollector

class CollectErrorsJob(private val fragment: ChargerInfoFragment) {
        suspend operator fun invoke() {
            // Collection starts each time the view reaches RESUMED and is cancelled below that
            // state; because a StateFlow gives each new collector its current value, an error
            // still held is shown again after each resume.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                CollectStateJob(fragment).collect()
            }
        }
        class CollectStateJob(private val fragment: ChargerInfoFragment){
            suspend fun collect() {
                fragment.viewModel.uiState.collect(ErrorEmitter(fragment))
            }
            // Shows a dialog for a failed scenario and then leaves the screen.
            class ErrorEmitter(private val fragment: ChargerInfoFragment) : FlowCollector<ChargerInfoUiState> {
                override suspend fun emit(value: ChargerInfoUiState) {
                    value.showError()
                }

                private suspend fun ChargerInfoUiState.showError() {
                    error?.let {
                        val coroutineHandler = fragment.viewModel.errorHandler
                        val details = coroutineHandler.executeAsCoroutine(it, true)
                        // When details is null, this fixed text and the R.string.wrong title are
                        // used instead.
                        val message = details?.message ?: "Currently unavailable. Please try again later"
                        fragment.activity?.let {
                            val title = details?.title ?: fragment.context?.getString(R.string.wrong)
                            showConfirmDialog(it, title, message,
                                fragment.context?.getString(R.string.ok),
                                fragment.context?.getString(R.string.cancel),
                                null, null, R.drawable.ic_error)
                        }
                        // Runs after the dialog call, even when activity is null and no dialog is
                        // shown.
                        fragment.onNavigateUp()
                    }
                }
            }
        }
    }
